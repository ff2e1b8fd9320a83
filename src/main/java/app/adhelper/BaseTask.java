/*
 * Lets subclasses be built without arguments by always passing null to the TaskBase constructor.
 */
package app.adhelper;

public abstract class BaseTask extends TaskBase {

    protected BaseTask() {
        super(null);
    }
}
