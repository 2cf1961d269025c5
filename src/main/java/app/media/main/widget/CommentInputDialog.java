/*
 * Builds a fresh bottom input bar inside a focusable popup on each show call. The send button
 * closes the popup and passes the typed text to the listener. Nothing is kept between calls apart
 * from that listener, so every show creates new views and a new popup.
 */
package app.media.main.widget;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.PopupWindow;

/**
 * 评论输入框：底部的输入栏，发送后把内容交给 SubmitListener 并关闭。
 */
public class CommentInputDialog {

    /**
     * Must be set before send is pressed, because the click handler calls it without a check.
     */
    private SubmitListener submitListener;

    public void setSubmitListener(SubmitListener submitListener) {
        this.submitListener = submitListener;
    }

    /**
     * Shows the bar at the bottom of root, offset pixels above its lower edge.
     */
    public void show(Context context, int offset, ViewGroup root) {
        LinearLayout bar = new LinearLayout(context);
        bar.setBackgroundColor(Color.WHITE);
        EditText input = new EditText(context);
        input.setHint("写评论...");
        // Zero width with weight 1 lets the input take all the room the button leaves.
        bar.addView(input, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        Button send = new Button(context);
        send.setText("发送");
        bar.addView(send);

        // The final true makes the popup focusable so the EditText can take focus and the
        // keyboard.
        PopupWindow popup = new PopupWindow(bar, ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, true);
        // ADJUST_RESIZE resizes the window for the keyboard so the bar is not hidden under it.
        popup.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        send.setOnClickListener(v -> {
            // Dismissing before the listener runs means the bar is already gone when the listener
            // reacts, for example by showing a toast.
            popup.dismiss();
            submitListener.onSubmit(input.getText().toString());
        });
        popup.showAtLocation(root, Gravity.BOTTOM, 0, offset);
    }

    public interface SubmitListener {

        void onSubmit(String content);
    }
}
