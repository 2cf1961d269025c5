/*
 * Makes the news detail screen's four server calls (load, praise, favourite and comment) and
 * reports each outcome to the matching success or failure callback on the attached view. Every
 * call goes through the base request with the article id plus one parameter of its own. The saved
 * user name therefore travels with each call, and nothing is delivered once the view is detached.
 * Only the detail call reads the answer's data; the other three pass the server's message on.
 */
package app.media.main.ui.news.presenter;

import com.google.gson.Gson;
import com.quadavex.media.entity.NewsDetailEntity;

import app.media.main.ui.news.contract.NewsDetailContract;
import arch.mvp.base.presenter.Presenter;

public class NewsDetailPresenter extends Presenter<NewsDetailContract.View> {

    public void getNewsDetail(int id) {
        request("/news/detail", (success, msg, data) -> {
            if (success) {
                // Gson maps the data object's fields onto NewsDetailEntity by name; a new Gson is
                // made per answer.
                getView().onDetailSuccess(new Gson().fromJson(data, NewsDetailEntity.class));
            } else {
                getView().onDetailFailure(msg);
            }
        }, "id", id);
    }

    /**
     * type 0 praises the article for the saved user, 1 takes the praise back.
     */
    public void praiseNews(int id, int type) {
        request("/news/praise", (success, msg, data) -> {
            if (success) {
                getView().onPraiseSuccess(msg);
            } else {
                getView().onPraiseFailure(msg);
            }
        }, "id", id, "type", type);
    }

    /**
     * type 0 adds the article to the saved user's favourites, 1 takes it out.
     */
    public void favoriteNews(int id, int type) {
        request("/news/favorite", (success, msg, data) -> {
            if (success) {
                getView().onFavoriteSuccess(msg);
            } else {
                getView().onFavoriteFailure(msg);
            }
        }, "id", id, "type", type);
    }

    /**
     * The content is sent as typed; request URL-encodes it into the body.
     */
    public void commentNews(int id, String content) {
        request("/news/comment", (success, msg, data) -> {
            if (success) {
                getView().onCommentSuccess(msg);
            } else {
                getView().onCommentFailure(msg);
            }
        }, "id", id, "content", content);
    }
}
