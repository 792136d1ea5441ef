/*
 * Logs a phone number in by calling backend.Server directly. It requests an SMS code, reads that
 * code from the server's printed output, posts it to the login route, and stores the returned user
 * and token where the app keeps them. A Backend must be running.
 */
package com.prirator.dushuhuit.testsupport;

import android.content.Context;

import com.google.gson.Gson;
import com.prirator.dushuhuit.bean.login.LoginUserBean;
import com.prirator.dushuhuit.finals.GlobalFinalCode;
import com.prirator.dushuhuit.util.SharedUtils;

import org.robolectric.RuntimeEnvironment;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

/** Logs a user in for a test as the app does after a successful SMS login (LoginActivity), and out again. */
public final class Session {
    private static final String API = "http://www.mall-server.example/mall/memberUserInfo/";

    private Session() {
    }

    public static void login(Backend backend, String phone) throws Exception {
        // Only lines printed after this point are searched, so a code sent earlier to the same
        // phone is not used.
        int seen = backend.lines().size();
        post("sendMessage", "type=1&phone=" + phone);
        String code = null;
        for (long end = System.currentTimeMillis() + 5000; code == null && System.currentTimeMillis() < end; Thread.sleep(20)) {
            java.util.List<String> lines = backend.lines();
            // substring(16) skips "SMS ", an 11-digit phone and a space (4 + 11 + 1), so only
            // 11-digit phones work; a later match overwrites an earlier one.
            for (String l : lines.subList(seen, lines.size())) if (l.startsWith("SMS " + phone + " ")) code = l.substring(16);
        }
        if (code == null) throw new AssertionError("no SMS code for " + phone);
        LoginUserBean bean = new Gson().fromJson(post("loginUser", "phone=" + phone + "&checkCode=" + code), LoginUserBean.class);
        // "0" is the success code; a refused login stops the test and reports the server's code.
        if (!"0".equals(bean.getCode())) throw new AssertionError("login of " + phone + " refused: " + bean.getCode());
        Context context = RuntimeEnvironment.getApplication();
        SharedUtils.getInstance(context);
        SharedUtils.putObjectToShare(bean.getData().getUser());
        SharedUtils.setParam(context, "token", bean.getData().getLOGINTOKEN());
        GlobalFinalCode.IS_VIP = "1".equals(bean.getData().getUser().getUserLevel());
        GlobalFinalCode.LOGIN_TOKEN = bean.getData().getLOGINTOKEN();
        GlobalFinalCode.LOGIN_STATUS = true;
    }

    /**
     * Resets only the in-memory flags; what login stored through SharedUtils stays.
     */
    public static void logout() {
        GlobalFinalCode.LOGIN_TOKEN = null;
        GlobalFinalCode.LOGIN_STATUS = false;
        GlobalFinalCode.IS_VIP = false;
    }

    private static String post(String path, String form) throws Exception {
        // The connection goes through the http proxy properties that Backend.start set;
        // setDoOutput(true) makes the request a POST.
        HttpURLConnection c = (HttpURLConnection) new URL(API + path).openConnection();
        c.setDoOutput(true);
        c.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
        try (OutputStream out = c.getOutputStream()) {
            out.write(form.getBytes(StandardCharsets.UTF_8));
        }
        ByteArrayOutputStream b = new ByteArrayOutputStream();
        // HttpURLConnection throws here for an error status, so a failed route ends the test with
        // an exception rather than returning a body.
        try (InputStream in = c.getInputStream()) {
            byte[] buf = new byte[4096];
            for (int n; (n = in.read(buf)) > 0; ) b.write(buf, 0, n);
        }
        return b.toString("UTF-8");
    }
}
