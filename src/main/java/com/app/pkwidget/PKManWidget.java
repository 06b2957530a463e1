/*
 * Welcome-screen widget that shows two users side by side and lets the viewer pick one, working
 * with UserPKPresenter, which supplies the pairs and receives the picks. onAfterCreate asks the
 * presenter to load the list. The presenter calls pkNext for each pair, and pkNext fills in the
 * names and avatars and tags the buttons with uids. A click marks the chosen side, shows the
 * remaining count and, half a second later through the handler, passes the chosen uid to the
 * presenter's pkWoman. Network and loading callbacks are forwarded to the host view given by
 * setWidgetView.
 */
package com.app.pkwidget;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.app.activity.persenter.ImagePresenter;
import com.app.activity.persenter.Presenter;
import com.app.model.protocol.bean.UserSimpleB;
import com.app.ui.BaseWidget;
import com.app.ui.IView;
import com.lanbetia.userwelcomewidget.R;

public class PKManWidget extends BaseWidget implements IPKView, View.OnClickListener {

    // 用于处理PK
    private Handler               handler   = new Handler() {
                                                // The handler is bound to the looper of the thread
                                                // that built the widget; msg.obj is the uid tag
                                                // taken from the clicked button.
                                                @Override
                                                public void handleMessage(Message msg) {
                                                    super.handleMessage(msg);
                                                    // 显示效果后进行下次PK
                                                    presenter.pkWoman(msg.obj.toString());
                                                }
                                            };
    private ImagePresenter        imgPresenter;

    private ImageView              imageview_user1, imageview_user2;
    private ImageView              imgview_user1_success, imgview_user2_success;
    private TextView               txt_pk_user1, txt_pk_user2, txt_flop;
    private Button                 btn_user1, btn_user2, btn_tip_number;

    /**
     * Host view given through setWidgetView; the five network and loading callbacks forward to it
     * with no null check, so it must be set before any of them fire.
     */
    private IPKWidgetView       iview;
    /**
     * Created lazily by getPresenter; onAfterCreate and the delayed handler use the field
     * directly, so getPresenter must have run first.
     */
    private UserPKPresenter      presenter;

    public PKManWidget(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public PKManWidget(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public PKManWidget(Context context) {
        super(context);
    }

    @Override
    protected void onCreateContent() {
        // Every view lookup below depends on this layout being loaded first.
        loadLayout(R.layout.welcome_pk);
        btn_tip_number = (Button) findViewById(R.id.btn_welcome_pk_tip_number);
        btn_user1 = (Button) findViewById(R.id.btn_welcome_pk_user1);
        btn_user2 = (Button) findViewById(R.id.btn_welcome_pk_user2);
        imageview_user1 = (ImageView) findViewById(R.id.imageview_welcome_pk_user1);
        imgview_user1_success = (ImageView) findViewById(R.id.imgview_welcome_pk_user1_success);
        imageview_user2 = (ImageView) findViewById(R.id.imageview_welcome_pk_user2);
        imgview_user2_success = (ImageView) findViewById(R.id.imgview_welcome_pk_user2_success);
        txt_pk_user1 = (TextView) findViewById(R.id.txt_welcome_pk_user1);
        txt_pk_user2 = (TextView) findViewById(R.id.txt_welcome_pk_user2);
        txt_flop = (TextView) findViewById(R.id.txt_flop);
        imgPresenter = new ImagePresenter(R.drawable.avatar_default);

    }

    @Override
    public void netUnable() {
        iview.netUnable();
    }

    @Override
    public void netUnablePrompt() {
        iview.netUnablePrompt();
    }

    @Override
    public void requestDataFail(String error) {
        iview.requestDataFail(error);
    }

    @Override
    public void requestDataFinish() {
        iview.requestDataFinish();
    }

    @Override
    public void startRequestData() {
        iview.startRequestData();
    }

    @Override
    protected void addViewAction() {
        // Only the two pick buttons take clicks; btn_tip_number only displays the remaining count.
        btn_user1.setOnClickListener(this);
        btn_user2.setOnClickListener(this);
    }

    @Override
    public Presenter getPresenter() {
        if (presenter == null) {
            presenter = new UserPKPresenter(this);
        }
        return presenter;
    }

    @Override
    protected void onAfterCreate() {
        presenter.getPKListAndrefresh();
        if (!presenter.getAppController().isNewRegister()) {
            setNotNewGuyTitle();
        }
    }

    @Override
    public void setWidgetView(IView view) {
        // Unchecked cast: a host view that does not implement IPKWidgetView throws
        // ClassCastException here.
        iview = (IPKWidgetView) view;
    }

    // 当点击PK按钮时
    @Override
    public void onClick(View v) {
        // 获取被选中者的tag（uid）
        Object obj = v.getTag();
        // 向handler发送消息
        Message msg = new Message();
        // Buttons get a tag only in pkNext and lose it at a pick, so a click before the first pair
        // is shown, or while a pick waits, does nothing.
        if (obj != null) {
            // The uid travels inside the message, so the delayed handler knows which side was
            // picked.
            msg.obj = obj;
            // 显示剩余的PK次数
            btn_tip_number.setText(presenter.getRemainSteps() + "");
            // 显示选图片效果
            if (v.getId() == R.id.btn_welcome_pk_user1) {
                // The success mark stays visible until pkNext hides it for the next pair.
                imgview_user1_success.setVisibility(View.VISIBLE);
            } else if (v.getId() == R.id.btn_welcome_pk_user2) {
                imgview_user2_success.setVisibility(View.VISIBLE);
            }
            // 发送消息
            handler.sendMessageDelayed(msg, 500);
            btn_user1.setTag(null);
            btn_user2.setTag(null);
        }
    }

    // 跳过
    public void skip() {
        presenter.skip();
    }

    // 非新注册用户的title
    @Override
    public void setNotNewGuyTitle() {
        // setTextSize(float) takes scale-independent pixels, so this is 20sp.
        txt_flop.setTextSize(20);
        txt_flop.setText(getString(R.string.pk_today_recommend));
    }

    @Override
    public void pkNext(UserSimpleB man, UserSimpleB woman) {
        // Clears the marks and button backgrounds left from the previous pick before the new pair
        // is shown.
        imgview_user1_success.setVisibility(View.GONE);
        imgview_user2_success.setVisibility(View.GONE);
        btn_user1.setBackgroundResource(R.drawable.btn_selector_main_round4_defaullt);
        btn_user2.setBackgroundResource(R.drawable.btn_selector_main_round4_defaullt);
        // For age 25, height 170 and province P, the label shows the nickname and 25 on one line,
        // then 170|P on the next.
        txt_pk_user1.setText(man.getNickname() + " " + man.getAge() + "\n" + man.getHeight() + "|"
                + man.getProvince());
        txt_pk_user2.setText(woman.getNickname()+ " " + woman.getAge() + "\n" + woman.getHeight() + "|"
                + woman.getProvince());
        imageview_user1.setImageResource(R.drawable.avatar_default);
        
        imageview_user2.setImageResource(R.drawable.avatar_default);
        imgPresenter.displayImageWithCacheable(man.getBig_avatar(), imageview_user1);
        imgPresenter.displayImageWithCacheable(woman.getBig_avatar(), imageview_user2);
        // These uids are what onClick forwards, and setting them makes the buttons respond again.
        btn_user1.setTag(man.getUid());
        btn_user2.setTag(woman.getUid());
    }

    @Override
    public void dataChange() {
        // Any data change moves straight on to the presenter's next pair.
        presenter.pkNext();

    }

}
