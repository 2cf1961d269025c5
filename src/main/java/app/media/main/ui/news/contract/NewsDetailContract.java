/*
 * Declares the callbacks a news detail screen receives from its presenter. There is one success
 * method and one failure method for each of four actions: loading the detail, praising,
 * favouriting and commenting.
 */
package app.media.main.ui.news.contract;

import com.quadavex.media.entity.NewsDetailEntity;

import app.media.common.mvp.MvpView;

public interface NewsDetailContract {

    interface View extends MvpView {

        /**
         * Receives the article that Gson parsed from the server's data field.
         */
        void onDetailSuccess(NewsDetailEntity newsDetail);

        void onDetailFailure(String msg);

        void onPraiseSuccess(String msg);

        void onPraiseFailure(String msg);

        void onFavoriteSuccess(String msg);

        void onFavoriteFailure(String msg);

        void onCommentSuccess(String msg);

        void onCommentFailure(String msg);
    }
}
