package arch.mvp.base.presenter;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import app.media.common.mvp.MvpView;

import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;

public class Presenter<V extends MvpView> {

    /**
     * Settings file with the saved user name and the news server address.
     */
    public static final String PREFS = "app";
    public static final String USER = "userName";
    public static final String SERVER = "server";

    private V view;

    public void attachView(V view) {
        this.view = view;
    }

    public void detachView() {
        view = null;
    }

    public V getView() {
        return view;
    }

    /**
     * Posts the name/value pairs and the saved user name to the news server on a worker thread. The
     * server answers {"code", "msg", "data"}, code 0 meaning success; the callback runs on the main
     * thread, and not at all once the view is detached.
     */
    protected void request(String path, Callback callback, Object... params) {
        // Settings are read on the calling thread through the view, so request must only be called
        // while a view is attached.
        SharedPreferences prefs = view.getContext().getSharedPreferences(PREFS, Context.MODE_PRIVATE);
        String server = prefs.getString(SERVER, "http://localhost:8080");
        // The user name is empty when nobody is logged in, and it is still sent as user=.
        String user = prefs.getString(USER, "");
        Handler main = new Handler(Looper.getMainLooper());
        new Thread(() -> {
            JsonObject result;
            try {
                StringBuilder body = new StringBuilder("user=" + URLEncoder.encode(user, "UTF-8"));
                // params alternate name and value, and only values are URL-encoded. An odd count
                // throws here, and the catch below turns that into the network error.
                for (int i = 0; i < params.length; i += 2) {
                    body.append('&').append(params[i]).append('=')
                            .append(URLEncoder.encode(String.valueOf(params[i + 1]), "UTF-8"));
                }
                HttpURLConnection conn = (HttpURLConnection) new URL(server + path).openConnection();
                // setDoOutput makes HttpURLConnection send a POST carrying the form body.
                conn.setDoOutput(true);
                conn.getOutputStream().write(body.toString().getBytes("UTF-8"));
                result = JsonParser.parseReader(new InputStreamReader(conn.getInputStream(), "UTF-8")).getAsJsonObject();
            } catch (Exception e) {
                // Every failure becomes code -1 with this message: no connection, an error status,
                // or a reply that is not a JSON object.
                result = new JsonObject();
                result.addProperty("code", -1);
                result.addProperty("msg", "网络错误,请重试");
            }
            // This copy is effectively final, so the main-thread lambda can capture it.
            JsonObject answer = result;
            main.post(() -> {
                if (view != null) {
                    callback.onResult(answer.get("code").getAsInt() == 0, answer.get("msg").getAsString(), answer.get("data"));
                }
            });
        }).start();
    }

    public interface Callback {

        void onResult(boolean success, String msg, JsonElement data);
    }
}
