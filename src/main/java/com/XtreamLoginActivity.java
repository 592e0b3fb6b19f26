/*
 * Builds a login screen entirely in code, styles it with a title, logo and background fetched from
 * a panel endpoint, and only opens the gate activity once that same endpoint accepts the entered
 * credentials. onCreate lifts the thread policy, opens the preference store, builds the views and
 * then loads branding. If a saved username and password both exist, it runs the same
 * authentication the login button triggers. Every network call goes through httpGet or loadBitmap
 * and runs synchronously on the thread that calls it. On success the credentials are stored or
 * cleared according to the checkbox, and the activity hands off and finishes itself.
 */
package com;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.StateListDrawable;
import android.os.Bundle;
import android.os.StrictMode;
import android.text.InputType;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;

import org.json.JSONObject;

public class XtreamLoginActivity extends Activity implements View.OnClickListener {
    /**
     * Base endpoint for two kinds of request: branding is fetched from it with no query, and login
     * appends a query string to it. It ends in "/", so the "?" follows it directly.
     */
    private static final String ADMIN_URL = "https://panel.example/api/admin/ADMIN_KEY_PLACEHOLDER/";

    private ImageView backgroundImage;
    private ImageView logoImage;
    private TextView titleText;
    private EditText usernameInput;
    private EditText passwordInput;
    private CheckBox rememberCheck;
    private Button loginButton;
    private ProgressBar progressBar;
    private TextView statusText;

    /**
     * Assigned in onCreate before anything reads it, and then shared by the auto-login read and by
     * saveLogin.
     */
    private SharedPreferences prefs;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // A permit-all policy lets the HTTP calls in loadBranding and authenticate run on this
        // thread without StrictMode rejecting them. It must be set before either of them runs.
        StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
        StrictMode.setThreadPolicy(policy);

        prefs = getSharedPreferences("xtream_login_cache", MODE_PRIVATE);

        // Must come before loadBranding and the setText calls below, because they dereference the
        // view fields assigned here.
        buildLayout();
        loadBranding();

        // The empty-string defaults make the check below fail when nothing was saved. Saved values
        // came from onClick, so they are already trimmed.
        String savedUser = prefs.getString("username", "");
        String savedPass = prefs.getString("password", "");

        usernameInput.setText(savedUser);
        passwordInput.setText(savedPass);

        // Both values must be non-empty. The silent flag only changes the status wording.
        if (!savedUser.isEmpty() && !savedPass.isEmpty()) {
            authenticate(savedUser, savedPass, true);
        }
    }

    /**
     * A FrameLayout stacks the full-screen background image under a horizontal row. That row is
     * split into a logo and title half and a form half. Padding and size numbers are passed as raw
     * pixels.
     */
    private void buildLayout() {
        FrameLayout root = new FrameLayout(this);
        root.setBackgroundColor(0xFF0B1020);

        backgroundImage = new ImageView(this);
        backgroundImage.setScaleType(ImageView.ScaleType.CENTER_CROP);
        backgroundImage.setBackgroundColor(0xFF0B1020);

        root.addView(
                backgroundImage,
                new FrameLayout.LayoutParams(
                        FrameLayout.LayoutParams.MATCH_PARENT,
                        FrameLayout.LayoutParams.MATCH_PARENT
                )
        );

        LinearLayout content = new LinearLayout(this);
        content.setOrientation(LinearLayout.HORIZONTAL);
        content.setGravity(Gravity.CENTER);
        content.setPadding(64, 64, 64, 64);

        root.addView(
                content,
                new FrameLayout.LayoutParams(
                        FrameLayout.LayoutParams.MATCH_PARENT,
                        FrameLayout.LayoutParams.MATCH_PARENT
                )
        );

        LinearLayout leftSide = new LinearLayout(this);
        leftSide.setOrientation(LinearLayout.VERTICAL);
        leftSide.setGravity(Gravity.CENTER);

        // A width of 0 with weight 1 on both halves gives each half an equal share of the row's
        // width.
        content.addView(
                leftSide,
                new LinearLayout.LayoutParams(
                        0,
                        LinearLayout.LayoutParams.MATCH_PARENT,
                        1
                )
        );

        logoImage = new ImageView(this);
        logoImage.setScaleType(ImageView.ScaleType.FIT_CENTER);
        logoImage.setAdjustViewBounds(true);

        leftSide.addView(
                logoImage,
                new LinearLayout.LayoutParams(320, 320)
        );

        titleText = new TextView(this);
        // Default title. loadBranding uses the same string as its fallback for a missing app_name,
        // so the title only changes when the panel sends one.
        titleText.setText("valvanix v1.5.4");
        titleText.setTextSize(32);
        titleText.setTextColor(Color.WHITE);
        titleText.setGravity(Gravity.CENTER);

        leftSide.addView(
                titleText,
                new LinearLayout.LayoutParams(
                        LinearLayout.LayoutParams.WRAP_CONTENT,
                        LinearLayout.LayoutParams.WRAP_CONTENT
                )
        );

        LinearLayout rightSide = new LinearLayout(this);
        rightSide.setOrientation(LinearLayout.VERTICAL);
        rightSide.setGravity(Gravity.CENTER_VERTICAL);
        rightSide.setPadding(40, 40, 40, 40);

        content.addView(
                rightSide,
                new LinearLayout.LayoutParams(
                        0,
                        LinearLayout.LayoutParams.MATCH_PARENT,
                        1
                )
        );

        TextView label = new TextView(this);
        label.setText("Enter Your Login Details");
        label.setTextSize(25);
        label.setTextColor(Color.WHITE);
        label.setPadding(0, 0, 0, 30);
        rightSide.addView(label);

        usernameInput = new EditText(this);
        usernameInput.setHint("Username");
        usernameInput.setTextColor(0xFFE0E0E0);
        usernameInput.setHintTextColor(0xFFBDBDBD);
        // makeFocusBackground builds a new drawable on each call, so each control gets its own
        // instance.
        usernameInput.setBackground(makeFocusBackground());
        usernameInput.setPadding(24, 16, 24, 16);
        usernameInput.setMinimumHeight(64);
        // Being focusable lets the state_focused entry of the background drawable show when the
        // field gains focus.
        usernameInput.setFocusable(true);
        usernameInput.setFocusableInTouchMode(true);
        usernameInput.setSingleLine(true);
        usernameInput.setInputType(InputType.TYPE_CLASS_TEXT);

        LinearLayout.LayoutParams userParams =
                new LinearLayout.LayoutParams(
                        LinearLayout.LayoutParams.MATCH_PARENT,
                        LinearLayout.LayoutParams.WRAP_CONTENT
                );
        userParams.setMargins(0, 0, 0, 18);
        rightSide.addView(usernameInput, userParams);

        passwordInput = new EditText(this);
        passwordInput.setHint("Password");
        passwordInput.setTextColor(0xFFE0E0E0);
        passwordInput.setHintTextColor(0xFFBDBDBD);
        passwordInput.setBackground(makeFocusBackground());
        passwordInput.setPadding(24, 16, 24, 16);
        passwordInput.setMinimumHeight(64);
        passwordInput.setFocusable(true);
        passwordInput.setFocusableInTouchMode(true);
        passwordInput.setSingleLine(true);
        // The password variation masks the text and only works combined with TYPE_CLASS_TEXT.
        passwordInput.setInputType(
                InputType.TYPE_CLASS_TEXT |
                InputType.TYPE_TEXT_VARIATION_PASSWORD
        );

        LinearLayout.LayoutParams passParams =
                new LinearLayout.LayoutParams(
                        LinearLayout.LayoutParams.MATCH_PARENT,
                        LinearLayout.LayoutParams.WRAP_CONTENT
                );
        passParams.setMargins(0, 0, 0, 18);
        rightSide.addView(passwordInput, passParams);

        rememberCheck = new CheckBox(this);
        rememberCheck.setText("Remember login");
        rememberCheck.setTextColor(Color.WHITE);
        rememberCheck.setBackground(makeFocusBackground());
        rememberCheck.setPadding(24, 12, 24, 12);
        rememberCheck.setFocusable(true);
        rememberCheck.setFocusableInTouchMode(true);
        // Checked by default, so saveLogin keeps the credentials unless the user unticks the box.
        rememberCheck.setChecked(true);

        rightSide.addView(rememberCheck);

        loginButton = new Button(this);
        loginButton.setText("LOGIN");
        loginButton.setTextColor(Color.WHITE);
        loginButton.setBackground(makeFocusBackground());
        loginButton.setPadding(24, 16, 24, 16);
        loginButton.setMinimumHeight(64);
        loginButton.setFocusable(true);
        loginButton.setFocusableInTouchMode(true);
        // onClick never inspects its view, which is fine because only this button registers the
        // activity as its listener.
        loginButton.setOnClickListener(this);

        LinearLayout.LayoutParams btnParams =
                new LinearLayout.LayoutParams(
                        LinearLayout.LayoutParams.MATCH_PARENT,
                        LinearLayout.LayoutParams.WRAP_CONTENT
                );
        btnParams.setMargins(0, 18, 0, 0);
        rightSide.addView(loginButton, btnParams);

        progressBar = new ProgressBar(this);
        // GONE rather than INVISIBLE, so the bar takes no space until setLoading(true) shows it.
        progressBar.setVisibility(View.GONE);
        rightSide.addView(progressBar);

        statusText = new TextView(this);
        statusText.setGravity(Gravity.CENTER);
        statusText.setTextColor(Color.WHITE);
        statusText.setPadding(0, 20, 0, 0);
        rightSide.addView(statusText);

        setContentView(root);
    }

    /**
     * StateListDrawable uses the first entry whose state set matches the view, so the order
     * matters. Focused wins over pressed when both apply, and the empty set comes last as the
     * catch-all. If the empty set were placed first, it would hide the other two.
     */
    private StateListDrawable makeFocusBackground() {
        StateListDrawable states = new StateListDrawable();
        states.addState(
                new int[]{android.R.attr.state_focused},
                makeRoundBackground(0xDD1E88E5, 5, 0xFFFFFFFF)
        );
        states.addState(
                new int[]{android.R.attr.state_pressed},
                makeRoundBackground(0xCC1E65C0, 4, 0xFFFFFFFF)
        );
        states.addState(
                new int[]{},
                makeRoundBackground(0x66000000, 2, 0x99FFFFFF)
        );
        return states;
    }

    private GradientDrawable makeRoundBackground(
            int fillColor,
            int borderWidth,
            int borderColor
    ) {
        GradientDrawable bg = new GradientDrawable();
        bg.setShape(GradientDrawable.RECTANGLE);
        bg.setColor(fillColor);
        bg.setCornerRadius(14);
        bg.setStroke(borderWidth, borderColor);
        return bg;
    }

    /**
     * Expects a JSON body of the form {"settings":{...}} from the base endpoint. Everything shares
     * one try block, so any failure abandons the remaining steps. For example, a logo download
     * that throws also leaves the background unset.
     */
    private void loadBranding() {
        try {
            String json = httpGet(ADMIN_URL);
            JSONObject root = new JSONObject(json);
            JSONObject settings = root.optJSONObject("settings");

            // With no settings object, all defaults from buildLayout stay in place.
            if (settings == null) {
                return;
            }

            String appName = settings.optString("app_name", "valvanix v1.5.4");
            if (titleText != null) {
                titleText.setText(appName);
            }

            String logoUrl = settings.optString("logo_url", "");
            // A missing or empty logo_url skips the download. If decodeStream returns null because
            // the data is not an image, the logo slot stays empty.
            if (!logoUrl.isEmpty()) {
                Bitmap logo = loadBitmap(logoUrl);
                if (logo != null) {
                    logoImage.setImageBitmap(logo);
                }
            }

            String background = settings.optString("background_url", "");
            if (!background.isEmpty()) {
                Bitmap bg = loadBitmap(background);
                if (bg != null) {
                    backgroundImage.setImageBitmap(bg);
                }
            }
        } catch (Exception e) {
            // Keep default branding if server is unavailable
        }
    }

    @Override
    public void onClick(View v) {
        // Trimming drops leading and trailing spaces from the password too, both before it is
        // checked and before it is saved.
        String user = usernameInput.getText().toString().trim();
        String pass = passwordInput.getText().toString().trim();

        // Rejects empty fields here, before any network request is made.
        if (user.isEmpty() || pass.isEmpty()) {
            setStatus("Please enter username and password.");
            return;
        }

        authenticate(user, pass, false);
    }

    /**
     * Shows the loading state, asks the panel, and either saves and hands off or reports failure.
     * checkPanelUser turns network and parse errors into false, so the single failure message
     * covers unreachable servers as well as rejected credentials. On success, the literal values
     * "token_auth" and "Server Auth" are stored as the server entry.
     */
    private boolean authenticate(String user, String pass, boolean silent) {
        setLoading(true);
        setStatus(silent ? "Checking saved login..." : "Checking secure login...");

        boolean adminAllowed = checkPanelUser(user, pass);

        if (adminAllowed) {
            // Saving must happen before the hand-off, because openOriginalActivity finishes this
            // activity.
            saveLogin(user, pass, "token_auth", "Server Auth");
            setLoading(false);
            openOriginalActivity("token_auth", user, pass);
            return true;
        }

        setLoading(false);
        setStatus("Invalid login or account not active.");
        return false;
    }

    /**
     * Accepts either a top-level "success": true, or "auth" equal to 1 together with a "status" of
     * "Active" in any case. For example, {"auth":1,"status":"active"} passes, while
     * {"auth":1,"status":"Expired"} fails. {"success":false,"auth":1,"status":"Active"} still
     * passes, because a false success falls through to the auth check.
     */
    private boolean checkPanelUser(String user, String pass) {
        try {
            // Form-encoding turns a space into "+" and "&" into "%26", so the credentials cannot
            // split the query string.
            String username = URLEncoder.encode(user, "UTF-8");
            String password = URLEncoder.encode(pass, "UTF-8");

            String url = ADMIN_URL +
                    "?username=" + username +
                    "&password=" + password;

            String json = httpGet(url);
            JSONObject root = new JSONObject(json);

            boolean success = root.optBoolean("success", false);
            if (success) {
                return true;
            }

            int auth = root.optInt("auth", 0);
            String status = root.optString("status", "");

            return auth == 1 && status.equalsIgnoreCase("Active");
        } catch (Exception e) {
            return false;
        }
    }

    /**
     * Applies the same auth and status rule as checkPanelUser, but reads it from a nested
     * user_info object, and returns false when that object is absent. The path begins with "/", so
     * a server value ending in "/" produces a double slash.
     */
    private boolean checkXtreamServer(String server, String user, String pass) {
        try {
            String u = URLEncoder.encode(user, "UTF-8");
            String p = URLEncoder.encode(pass, "UTF-8");

            String url = server + "/player_api.php?username=" + u + "&password=" + p;
            String json = httpGet(url);

            JSONObject root = new JSONObject(json);
            JSONObject userInfo = root.optJSONObject("user_info");

            if (userInfo == null) {
                return false;
            }

            int auth = userInfo.optInt("auth", 0);
            String status = userInfo.optString("status", "");

            return auth == 1 && status.equalsIgnoreCase("Active");
        } catch (Exception e) {
            return false;
        }
    }

    /**
     * Returns the body of a 2xx response with its lines joined and no separators. Any other code
     * throws "HTTP <code>" after the error body is read. Timeouts are 10 s to connect and 15 s to
     * read. An IOException from getResponseCode propagates to the caller.
     */
    private String httpGet(String url) throws Exception {
        HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
        conn.setRequestMethod("GET");
        conn.setConnectTimeout(10000);
        conn.setReadTimeout(15000);
        conn.setRequestProperty("User-Agent", "Mozilla/5.0");

        int code = conn.getResponseCode();
        // For a non-2xx code the error stream is used, and it can be null when there is no body.
        // That case is handled just below.
        InputStream stream = code >= 200
                && code < 300
                ? conn.getInputStream()
                : conn.getErrorStream();

        if (stream == null) {
            throw new Exception("HTTP " + code);
        }

        // No charset is given, so the platform default is used, which is UTF-8 on Android.
        BufferedReader reader = new BufferedReader(new InputStreamReader(stream));
        StringBuilder sb = new StringBuilder();
        String line;

        while ((line = reader.readLine()) != null) {
            sb.append(line);
        }

        reader.close();

        // The error body is read in full and then discarded. Only the status code reaches the
        // caller, through the exception message.
        if (code < 200 || code >= 300) {
            conn.disconnect();
            throw new Exception("HTTP " + code);
        }

        conn.disconnect();
        return sb.toString();
    }

    /**
     * decodeStream returns null when the bytes cannot be decoded, and callers check for that.
     * Network errors are thrown to the caller.
     */
    private Bitmap loadBitmap(String url) throws Exception {
        InputStream input = new URL(url).openStream();
        Bitmap bitmap = BitmapFactory.decodeStream(input);
        input.close();
        return bitmap;
    }

    private String normalizeUrl(String url) {
        if (url == null) {
            return "";
        }

        String result = url.trim();

        while (result.endsWith("/")) {
            int length = result.length();
            if (length <= 1) {
                break;
            }

            result = result.substring(0, length - 1);
        }

        return result;
    }

    /**
     * Credentials are written only when the box is ticked. Otherwise they are removed, so the next
     * onCreate will not auto-login. server_url and server_name are written in both cases. apply()
     * commits to disk asynchronously.
     */
    private void saveLogin(
            String user,
            String pass,
            String server,
            String name
    ) {
        SharedPreferences.Editor editor = prefs.edit();

        if (rememberCheck.isChecked()) {
            editor.putString("username", user);
            editor.putString("password", pass);
        } else {
            editor.remove("username");
            editor.remove("password");
        }

        editor.putString("server_url", server);
        editor.putString("server_name", name);
        editor.apply();
    }

    /**
     * Disables the button and both text fields while a check runs. The checkbox stays enabled.
     */
    private void setLoading(boolean loading) {
        progressBar.setVisibility(
                loading
                        ? View.VISIBLE
                        : View.GONE
        );

        loginButton.setEnabled(!loading);
        usernameInput.setEnabled(!loading);
        passwordInput.setEnabled(!loading);
    }

    private void setStatus(String msg) {
        statusText.setText(msg);
    }

    /**
     * Starts ServerGateActivity in this same package through an explicit ComponentName. finish()
     * then removes this screen, so Back does not return to the login form.
     */
    private void openOriginalActivity(
            String server,
            String user,
            String pass
    ) {
        Intent intent = new Intent();
        intent.setComponent(
                new ComponentName(
                        getPackageName(),
                        "org.valvanix.playerz.ui.ServerGateActivity"
                )
        );

        startActivity(intent);
        finish();
    }
}
