/*
 * Shows the user's coin balance and the add-coin button as one part of MainGameView. bindViews
 * must run before the other methods, because they use the views it looks up. A click on the button
 * opens the MainGameView's add-coin dialog.
 */
package com.zalletec.fpc.view;

import android.view.View;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.TextView;

import com.zalletec.fpc.R;

/**
 * 状态栏: the user's coins and the button that opens the add-coin dialog
 */
public class StatusBarView extends MainGameViewComponent implements View.OnClickListener {

    TextView mMoneyCount;
    Button mAddCoinButton;

    public StatusBarView(MainGameView mainGameView) {
        super(mainGameView);
    }

    public void bindViews(View rootView) {
        mMoneyCount = rootView.findViewById(R.id.money_count);
        mAddCoinButton = rootView.findViewById(R.id.add_coin_button);
        mAddCoinButton.setOnClickListener(this);
    }

    public void updateMoneyCount(float money) {
        // The float balance is cast to an int, which cuts off the fraction rather than rounding,
        // so 99.9 coins shows as 99.
        mMoneyCount.setText(String.valueOf((int) money));
    }

    public void playUpdateCoinCountAnimation() {
        mMoneyCount.startAnimation(AnimationUtils.loadAnimation(getContext(), R.anim.put_coin));
    }

    public void updateAddCoinButtonText(String text) {
        mAddCoinButton.setText(text);
    }

    public void onClick(View v) {
        getMainGameView().getAddCoinDialogView().show();
    }
}
