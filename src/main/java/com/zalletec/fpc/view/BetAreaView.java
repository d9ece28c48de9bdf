/*
 * Drives one betting area. A touch on it posts an event with the area's id and the touch position.
 * Coins placed on it are added as image views, centered on a point and clamped inside the area.
 * Every placed coin is tracked in a set. Clearing animates each coin away, removes it from both
 * the layout and the set, and calls a listener once the set is empty. Returning coins plays a
 * different animation and posts a finish event after a fixed delay.
 */
package com.zalletec.fpc.view;

import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.zalletec.fpc.R;
import com.zalletec.fpc.event.EventBusHelper;
import com.zalletec.fpc.event.animation.OnBetAreaClickEvent;
import com.zalletec.fpc.event.animation.ReturnCoinToUserAnimationFinishEvent;
import com.zalletec.fpc.fpclogic.FpcDiceFace;

import java.util.HashSet;
import java.util.Set;

/**
 * 下注区域视图
 */
public class BetAreaView extends MainGameViewComponent implements View.OnTouchListener {


    RelativeLayout mContainer;
    /**
     * Coins currently on this area; a coin leaves the set only when its clear or return animation
     * ends.
     */
    Set<View> coinSet = new HashSet<View>();
    /**
     * Field initializers run after super(mainGameView) returns, which is when these context and
     * resource lookups happen.
     */
    final int COIN_HEIGHT_PX = getContext().getResources().getDimensionPixelSize(R.dimen.coin_height);
    final int COIN_WIDTH_PX = getContext().getResources().getDimensionPixelSize(R.dimen.coin_width);

    public BetAreaView(MainGameView mainGameView) {
        super(mainGameView);
    }

    public void bindViews(View rootView) {
        mContainer = (RelativeLayout) rootView;
        mContainer.setOnTouchListener(this);
    }

    /**
     * The coin is sized from dimension resources and placed with left and top margins measured
     * from the area's top-left corner.
     */
    public void addCoin(int tapX, int tapY) {
        View v = createCoinView();
        int coinX = computeCoinX(tapX);
        int coinY = computeCoinY(tapY);
        RelativeLayout.LayoutParams param = new RelativeLayout.LayoutParams(COIN_WIDTH_PX, COIN_HEIGHT_PX);
        param.leftMargin = coinX;
        param.topMargin = coinY;

        coinSet.add(v);
        mContainer.addView(v, param);
        playPutCoinAnimation(v);
    }

    private void playPutCoinAnimation(View coin) {
        Animation putCoinAnim = AnimationUtils.loadAnimation(getContext(), R.anim.put_coin);
        coin.startAnimation(putCoinAnim);
    }

    public void clearAllCoin(final FpcDiceFace face, final ClearCoinAnimationListener listener) {
        Log.e("TAG", "clearCoins: " + face + "coinSet.size():" + coinSet.size());
        // With no coins, no animation end would ever arrive, so the listener is called at once,
        // synchronously.
        if (coinSet.size() == 0) {
            Log.e("TAG", "coinSet.size() = 0 onAnimationEnd " + face);
            listener.onAnimationEnd();
        } else {
            for (View coin : coinSet) {
                playClearCoinAnimation(coin, listener);
            }

        }


    }

    public interface ClearCoinAnimationListener {     //获取动画执行时的状态，结束等。。
        void onAnimationEnd();
    }


    private void playClearCoinAnimation(final View coin, final ClearCoinAnimationListener listener) {
        Animation clearCoinAnim = AnimationUtils.loadAnimation(getContext(), R.anim.clear_coin);

        clearCoinAnim.setAnimationListener(new Animation.AnimationListener() {

            public void onAnimationStart(Animation animation) {
            }

            public void onAnimationRepeat(Animation animation) {
            }

            public void onAnimationEnd(Animation animation) {
                // Removal runs later on the handler rather than inside the animation callback. The
                // listener fires only for the coin whose removal empties the set, so it fires once
                // per clear.
                getHandler().post(new Runnable() {
                    public void run() {
                        mContainer.removeView(coin);
                        coinSet.remove(coin);
                        Log.e("TAG", "playClearCoinAnimation coinSet.size():" + coinSet.size());
                        if (coinSet.size() == 0) {
                            Log.e("TAG", "playClearCoinAnimation onAnimationEnd");
                            listener.onAnimationEnd();
                        }
                    }
                });
            }
        });
        coin.startAnimation(clearCoinAnim);
    }

    /**
     * The finish event is posted after a fixed 900 ms, not tied to the animation ends, and it is
     * posted even when no coins are present.
     */
    public void returnAllCoinToUser() {
        for (View coin : coinSet) {
            playReturnCoinToUserAnimation(coin);
        }
        getHandler().postDelayed(new Runnable() {
            @Override
            public void run() {
                EventBusHelper.post(new ReturnCoinToUserAnimationFinishEvent());
            }
        }, 900);
    }

    private void playReturnCoinToUserAnimation(final View coin) {
        Animation returnCoinAnim = AnimationUtils.loadAnimation(getContext(), R.anim.return_coin_to_user);

        returnCoinAnim.setAnimationListener(new Animation.AnimationListener() {

            public void onAnimationStart(Animation animation) {
            }

            public void onAnimationRepeat(Animation animation) {
            }

            public void onAnimationEnd(Animation animation) {
                getHandler().post(new Runnable() {
                    public void run() {
                        mContainer.removeView(coin);
                        coinSet.remove(coin);
                    }
                });
            }
        });
        coin.startAnimation(returnCoinAnim);
    }

    private ImageView createCoinView() {
        ImageView coin = new ImageView(getContext());
        coin.setImageResource(R.drawable.coin);
        return coin;
    }

    /**
     * Centers the coin on the tap, then clamps it. With width 300 and coin 40: tap 100 gives 80;
     * tap 290 exceeds 260 and gives 260; tap 10 gives -10 and then 0.
     */
    private int computeCoinX(int tapX) {
        int fixX;
        int betAreaWidth = mContainer.getWidth();
        fixX = tapX - COIN_WIDTH_PX / 2;
        // The right-edge test uses the tap position, not the centered position.
        if (tapX > betAreaWidth - COIN_WIDTH_PX) {
            fixX = betAreaWidth - COIN_WIDTH_PX;
        }
        if (fixX < 0) {
            fixX = 0;
        }
        return fixX;
    }

    /**
     * Same clamping as computeCoinX, on the vertical axis, using the area height and the coin
     * height.
     */
    private int computeCoinY(int tapY) {
        int fixY;
        int betAreaHeight = mContainer.getHeight();
        fixY = tapY - COIN_HEIGHT_PX / 2;
        if (tapY > betAreaHeight - COIN_HEIGHT_PX) {
            fixY = betAreaHeight - COIN_HEIGHT_PX;
        }
        if (fixY < 0) {
            fixY = 0;
        }
        return fixY;
    }

    @Override
    public boolean onTouch(View view, MotionEvent event) {
        // getX and getY are relative to this view, matching the margins that addCoin uses.
        boolean result = false;
        int betAreaId = view.getId();
        int touchX = (int) event.getX();
        int touchY = (int) event.getY();
        // Only ACTION_DOWN is consumed; returning true there lets this view keep receiving the
        // rest of that gesture.
        if (event.getAction() == MotionEvent.ACTION_DOWN ) {// 按下
            EventBusHelper.post(new OnBetAreaClickEvent(betAreaId, touchX, touchY));
            result = true;
        }

        return result;
    }


}
