// Generates a ViewBinding class for every layout in src/main/res/layout (what the Android Gradle
// plugin does): inflate, bind, getRoot and one field per view id (none for a view marked
// tools:viewBindingIgnore). Run from target/.
import java.nio.file.*;
import java.util.*;
import java.util.regex.*;

public class Gen {
    static final String PKG = "com.mivovex.android.rocketbrowser.databinding";
    /**
     * Matches opening and self-closing tags; closing tags start with "/" and never match. Group 1
     * is the tag name, dots allowed for custom views, and group 2 is the raw attribute text.
     */
    static final Pattern TAG = Pattern.compile("<([A-Za-z][\\w.]*)\\b([^>]*)>");
    static final Pattern ID = Pattern.compile("android:id=\"@\\+id/(\\w+)\"");
    static final Pattern LAYOUT = Pattern.compile("layout=\"@layout/(\\w+)\"");

    /**
     * Turns a resource name into a Java name: "btn_agree" gives "BtnAgree" when upper, else
     * "btnAgree". Empty pieces from doubled underscores are skipped.
     */
    static String camel(String s, boolean upper) {
        StringBuilder b = new StringBuilder();
        for (String p : s.split("_")) if (!p.isEmpty()) b.append(Character.toUpperCase(p.charAt(0))).append(p.substring(1));
        String r = b.toString();
        return upper ? r : Character.toLowerCase(r.charAt(0)) + r.substring(1);
    }

    /**
     * Unqualified tags are the framework's. Those listed live in android.view, WebView in
     * android.webkit, and every other one is taken as android.widget, so "TextView" gives
     * "android.widget.TextView".
     */
    static String type(String tag) {
        if (tag.contains(".")) return tag;
        if (tag.equals("View") || tag.equals("ViewGroup") || tag.equals("ViewStub") || tag.equals("SurfaceView") || tag.equals("TextureView")) return "android.view." + tag;
        if (tag.equals("WebView")) return "android.webkit.WebView";
        return "android.widget." + tag;
    }

    public static void main(String[] a) throws Exception {
        Path dir = Paths.get("../src/main/res/layout"), out = Paths.get("generated-sources/r/" + PKG.replace('.', '/'));
        // Created before the layout check, so the output folder exists even when there are no
        // layouts.
        Files.createDirectories(out);
        if (!Files.isDirectory(dir)) return;
        for (Path f : Files.newDirectoryStream(dir, "*.xml")) {
            String name = f.getFileName().toString().replace(".xml", ""), cls = camel(name, true) + "Binding";
            // Comments go first, so commented-out views get no field. The <?xml ?> prolog is
            // dropped too, so the first tag matched is the root.
            String xml = Files.readString(f).replaceAll("(?s)<!--.*?-->", "").replaceAll("<\\?.*?\\?>", "");
            Matcher m = TAG.matcher(xml);
            String rootType = null;
            StringBuilder fields = new StringBuilder(), params = new StringBuilder(), assigns = new StringBuilder(), finds = new StringBuilder(), args = new StringBuilder();
            while (m.find()) {
                String tag = m.group(1), attrs = m.group(2);
                // The first tag is the root. A merge root has no single view class, so its binding
                // holds a plain View.
                if (rootType == null) rootType = tag.equals("merge") ? "android.view.View" : type(tag);
                Matcher id = ID.matcher(attrs);
                // Only "@+id/" declarations give a field; a tag that only refers to an id with
                // "@id/" is skipped.
                if (!id.find() || attrs.contains("tools:viewBindingIgnore=\"true\"")) continue;
                String v = camel(id.group(1), false), t;
                if (tag.equals("include")) {
                    // An include with an id must carry a layout attribute; otherwise group(1)
                    // throws.
                    Matcher l = LAYOUT.matcher(attrs); l.find();
                    t = camel(l.group(1), true) + "Binding";
                    // The field is the included layout's own binding, bound to the child found by
                    // the include's id.
                    finds.append("    View ").append(v).append("View = ViewBindings.findChildViewById(rootView, R.id.").append(id.group(1)).append(");\n")
                         .append("    ").append(t).append(" ").append(v).append(" = ").append(t).append(".bind(").append(v).append("View);\n");
                } else {
                    t = tag.equals("fragment") ? "android.view.View" : type(tag);
                    finds.append("    ").append(t).append(" ").append(v).append(" = ViewBindings.findChildViewById(rootView, R.id.").append(id.group(1)).append(");\n");
                }
                // Fields, constructor parameters, assignments and bind() arguments are appended in
                // the same order, so parameters and arguments line up.
                fields.append("  public final ").append(t).append(" ").append(v).append(";\n");
                params.append(", ").append(t).append(" ").append(v);
                assigns.append("    this.").append(v).append(" = ").append(v).append(";\n");
                args.append(", ").append(v);
            }
            // In inflate, the layout is inflated unattached and then added by hand. Inflating
            // attached would return the parent, not the layout's root.
            String src = "package " + PKG + ";\n\nimport android.view.*;\nimport androidx.viewbinding.ViewBinding;\nimport androidx.viewbinding.ViewBindings;\nimport com.csxx.cbrowser.R;\n\n"
                + "public final class " + cls + " implements ViewBinding {\n  private final " + rootType + " rootView;\n" + fields
                + "\n  public " + cls + "(" + rootType + " rootView" + params + ") {\n    this.rootView = rootView;\n" + assigns + "  }\n\n"
                + "  @Override public " + rootType + " getRoot() { return rootView; }\n\n"
                + "  public static " + cls + " inflate(LayoutInflater inflater) { return inflate(inflater, null, false); }\n\n"
                + "  public static " + cls + " inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {\n"
                + "    View root = inflater.inflate(R.layout." + name + ", parent, false);\n    if (attachToParent) parent.addView(root);\n    return bind(root);\n  }\n\n"
                + "  public static " + cls + " bind(View rootView) {\n" + finds
                + "    return new " + cls + "((" + rootType + ") rootView" + args + ");\n  }\n}\n";
            Files.writeString(out.resolve(cls + ".java"), src);
        }
    }
}
