/*
 * Fetches an article's comments from the server and hands them to the comment list screen as one
 * display line per comment, with author and text joined by a full-width colon. A failed request
 * passes the server's message or the network error message instead.
 */
package app.media.main.ui.news.presenter;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.quadavex.media.ui.activity.NewsCommentListActivity;

import arch.mvp.base.presenter.Presenter;

import java.util.ArrayList;
import java.util.List;

public class NewsCommentListPresenter extends Presenter<NewsCommentListActivity> {

    public void getComments(int id) {
        request("/news/comments", (success, msg, data) -> {
            if (!success) {
                getView().onCommentsFailure(msg);
                return;
            }
            List<String> comments = new ArrayList<>();
            // Expects data to be a JSON array whose entries each carry userName and content
            // strings.
            for (JsonElement element : data.getAsJsonArray()) {
                JsonObject comment = element.getAsJsonObject();
                comments.add(comment.get("userName").getAsString() + "：" + comment.get("content").getAsString());
            }
            getView().onCommentsSuccess(comments);
        }, "id", id);
    }
}
