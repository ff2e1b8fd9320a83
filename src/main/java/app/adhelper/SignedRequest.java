/*
 * Wraps an already encoded request body in a JSON envelope with an info string that has been run
 * through a cipher. The stored format template is decoded with CodecUtil and filled with the
 * constructor's args only when encrypt runs, so the info reflects the args as they are at that
 * moment.
 */
package app.adhelper;

import android.text.TextUtils;

import app.player.BasePlayer;

import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;

import javax.crypto.BadPaddingException;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;

public final class SignedRequest extends RequestBase {

    public final String format;

    public final BasePlayer cipher;

    public final Object[] args;

    public SignedRequest(RequestConfig config, TaskChain cipher, String format, Object... args) {
        super(config);
        this.format = format;
        this.cipher = cipher;
        this.args = args;
    }

    @Override
    public final byte[] encrypt(byte[] body) throws InvalidKeyException,
            NoSuchAlgorithmException, BadPaddingException, IllegalBlockSizeException,
            NoSuchPaddingException {
        // The body is read as text and placed unquoted inside the els array, so a body reading 1,2
        // becomes "els":[1,2].
        String els = CodecUtil.bytesToString(body);
        // An empty body yields null rather than an envelope.
        if (TextUtils.isEmpty(els)) return null;
        String pinfo;
        try {
            pinfo = String.format(CodecUtil.decodeText(this.format), this.args);
        } catch (Throwable save) {
            save.printStackTrace();
            // A bad template or args is reported and replaced by an empty info string, so the body
            // is still sent.
            ErrorLog.report("ofm", "gpj", save);
            pinfo = "";
        }
        // The formatted info is transformed by the cipher and sent alongside the encoded body.
        return CodecUtil.stringToBytes("{\"pinfo\":\""
                + CodecUtil.bytesToString(this.cipher.transform(CodecUtil
                .stringToBytes(pinfo))) + "\",\"els\":["
                + els + "]}");
    }
}
