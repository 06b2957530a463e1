/*
 * Personal home page widget that shows the signed-in user's name, ID, balance, medals, avatar and
 * counts, and turns taps into navigation. getPresenter creates a UserMainPresenter, and
 * onCreateContent uses it to register a local refresh receiver. Each refresh broadcast runs
 * presenter.getUserData, whose callback comes back into userDataChange and the set methods.
 * Photos, toasts, network prompts and the followed list go to the host view given by
 * setWidgetView, which must be set before those calls. Tapping the avatar takes a picture,
 * previews it and uploads it through the presenter.
 */
package com.app.userwidget;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.net.Uri;
import android.support.v4.content.LocalBroadcastManager;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.app.activity.persenter.ImagePresenter;
import com.app.activity.persenter.Presenter;
import com.app.controller.RequestDataCallback;
import com.app.model.form.UIDForm;
import com.app.model.protocol.UserDetailP;
import com.app.ui.BaseWidget;
import com.app.ui.IView;
import com.app.widget.CircleImageView;
import com.lanbetia.user.R;

/**
 * 区域：个人主页 Widget
 * 作用：设置我的资料
 */
public class UserMainWidget extends BaseWidget implements IUserMainView, View.OnClickListener {
	private CircleImageView imgView_user_avatar;
	private ImageView imgView_frosted_glass;
	/** 信用、认证、VIP、付费守护图标 **/
	private ImageView imageview_medal_credit,imageview_medal_monthly,imageview_medal_member,imageview_medal_mobile,imageview_medal_idcard;
	/** 菜单项*/
	private View my_info,my_photo,my_attention,my_verfity, look_me_item, attention_me_item, feedback, verify_mobile, settings_item, request_condition;
	/** 信息完整度、用户金额、看过我、关注我 **/
	private TextView txt_me_info_complate,txt_me_photo_num,txt_my_attention_num,txt_user_name,txt_user_money, txt_concerned_count,txt_user_id,txt_user_age, txt_look_me_count, txt_verify_mobile;
	
	private ProgressBar pgb_user_main_widget_load;
	
	/**
	 * Set by setWidgetView through a cast, so the host must implement IUserMainWidgetView or the
	 * cast throws ClassCastException.
	 */
	private IUserMainWidgetView iview = null;
	private UserMainPresenter presenter = null;
	private ImagePresenter imgPresenter = null;
	
	private RefreshReceiver refreshReceiver = null;
	/**
	 * Credit medal images indexed by the user's honest level, so that level must be 0 through 5.
	 */
	private int[] honestImage = new int[] { R.drawable.honest_0, R.drawable.honest_1, R.drawable.honest_2,
											R.drawable.honest_3, R.drawable.honest_4, R.drawable.honest_5 };
	/**
	 * Grayscale filter built on first use and shared by every medal shown as not earned.
	 */
	private ColorMatrixColorFilter colorFilter = null;

	public UserMainWidget(Context context) {
		super(context);
	}

	public UserMainWidget(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public UserMainWidget(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	@Override
	public void netUnable() {
		iview.netUnable();
	}

	@Override
	public void netUnablePrompt() {
		iview.netUnablePrompt();
	}

	/**
	 * Forwards the error to the host and also hides the progress bar that startRequestData showed.
	 */
	@Override
	public void requestDataFail(String error) {
		iview.requestDataFail(error);
		pgb_user_main_widget_load.setVisibility(View.GONE);
	}

	@Override
	public void requestDataFinish() {
		pgb_user_main_widget_load.setVisibility(View.GONE);
	}

	@Override
	public void startRequestData() {
		pgb_user_main_widget_load.setVisibility(View.VISIBLE);
	}

	protected void onCreateContent() {
		loadLayout(R.layout.user_main_layout);
		imgView_user_avatar = (CircleImageView)findViewById(R.id.imgview_user_avatar);
		imgView_frosted_glass = (ImageView)findViewById(R.id.imgview_frosted_glass);
		imageview_medal_credit = (ImageView)findViewById(R.id.imageview_medal_credit);
		imageview_medal_monthly = (ImageView)findViewById(R.id.imageview_medal_monthly);
		imageview_medal_member = (ImageView)findViewById(R.id.imageview_medal_member);
		imageview_medal_mobile = (ImageView)findViewById(R.id.imageview_medal_mobile);
		imageview_medal_idcard = (ImageView)findViewById(R.id.imageview_medal_idcard);
		
		my_info = findViewById(R.id.layout_my_info);//个人资料
		my_photo = findViewById(R.id.layout_my_photo);//个人相册
		my_attention = findViewById(R.id.layout_my_attention);//我关注的
		my_verfity = findViewById(R.id.layout_my_verfity);//身份认证
		txt_me_info_complate = (TextView)findViewById(R.id.txt_me_info_complate);//信息完整程度
		txt_me_photo_num = (TextView)findViewById(R.id.txt_me_photo_num);//照片数量
		txt_my_attention_num = (TextView)findViewById(R.id.txt_my_attention_num);//我的关注数量
		txt_concerned_count = (TextView)findViewById(R.id.txt_attention_me_count);//关注我的数量
		
		txt_user_name = (TextView)findViewById(R.id.txt_user_name);
		txt_user_money = (TextView)findViewById(R.id.txt_user_money);
		txt_user_id = (TextView)findViewById(R.id.txt_user_id);
		txt_user_age = (TextView)findViewById(R.id.txt_user_age);
	
		txt_look_me_count = (TextView)findViewById(R.id.txt_look_me_count);
		txt_verify_mobile = (TextView)findViewById(R.id.txt_verify_mobile);
		look_me_item = findViewById(R.id.layout_look_me_item);
		attention_me_item = findViewById(R.id.layout_attention_me_item);
		feedback = findViewById(R.id.layout_feedback);
		verify_mobile = findViewById(R.id.layout_verify_mobile);
		settings_item = findViewById(R.id.layout_settings_item);
		request_condition = findViewById(R.id.layout_request_condition);
		
		pgb_user_main_widget_load = (ProgressBar)findViewById(R.id.pgb_user_main_widget_load);

		imgPresenter = new ImagePresenter(R.drawable.avatar_default);
		
		// The null check stops the receiver from being registered twice. The presenter field must
		// already be set by getPresenter here, because its app controller supplies the refresh
		// action.
		if (refreshReceiver == null) {
			refreshReceiver = new RefreshReceiver();
			IntentFilter filter = new IntentFilter();
			filter.addAction(presenter.getAppController().getUserDetailRefreshAction()); //刷新
			LocalBroadcastManager lbm = LocalBroadcastManager.getInstance(getContext());
			lbm.registerReceiver(refreshReceiver, filter);
		}
	}
	
	protected void onAfterCreate() {
		imgView_user_avatar.setRound(5, 5);
	}

	protected void addViewAction() {
		my_info.setOnClickListener(this);
		my_photo.setOnClickListener(this);
		my_attention.setOnClickListener(this);
		my_verfity.setOnClickListener(this);
		look_me_item.setOnClickListener(this);
		attention_me_item.setOnClickListener(this);
		feedback.setOnClickListener(this);
		verify_mobile.setOnClickListener(this);
		settings_item.setOnClickListener(this);
		request_condition.setOnClickListener(this);
		
		imgView_user_avatar.setOnClickListener(this);
		
		imageview_medal_credit.setOnClickListener(this);
		imageview_medal_monthly.setOnClickListener(this);
		imageview_medal_member.setOnClickListener(this);
		imageview_medal_mobile.setOnClickListener(this);
		imageview_medal_idcard.setOnClickListener(this);
		
	}

	@Override
	public Presenter getPresenter() {
		// Created once, so later calls and the presenter field share one presenter bound to this
		// widget; its constructor reads the local user at that moment.
		if (presenter == null)
			presenter = new UserMainPresenter(this);
		return presenter;
	}

	@Override
	public void setWidgetView(IView iview) {
		this.iview = (IUserMainWidgetView) iview;
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// Drops the receiver registered in onCreateContent so broadcasts no longer trigger refresh
		// on a destroyed widget.
		LocalBroadcastManager.getInstance(getContext()).unregisterReceiver(refreshReceiver);
	}

	@Override
	public void userDataChange(UserDetailP data) {
		// A null user leaves every field as it was.
		if(data!=null){
			txt_user_name.setText(data.getNickname());
			txt_user_id.setText("ID:" + data.getUid());
			txt_user_money.setText(getString(R.string.txt_user_money) + data.getMoney());
			txt_look_me_count.setVisibility(View.VISIBLE);
			// Shows the presenter's visitor list size, which already excludes the user's own ID.
			// getUserData later replaces it with the total through setLookedMeNum.
			txt_look_me_count.setText(presenter.getGuestCount() + "");
			// The honest level picks the image directly, e.g. 3 shows honest_3; any value outside
			// 0 to 5 throws ArrayIndexOutOfBoundsException.
			imageview_medal_credit.setImageResource(honestImage[data.getHonest()]);
			
			// Each medal stays in color when earned and is grayed out otherwise.
			showMedal(imageview_medal_monthly, data.getMonthly());
			showMedal(imageview_medal_member, data.isVip());
			showMedal(imageview_medal_mobile, data.getMobile_auth_status());
			showMedal(imageview_medal_idcard, data.getidCard_auth_status());
			
			if(data.getMobile_auth_status()){

				txt_verify_mobile.setText(getString(R.string.user_main_bind));
			}else{

				txt_verify_mobile.setText(getString(R.string.user_main_no_bind));
			}
			// setAvatar reads the presenter's currUser rather than data; getUserData makes them
			// the same object before calling here.
			setAvatar();
		}
	}
	

	private void setAvatar(){
		// Without a custom avatar, isMan picks the placeholder, so any sex code other than 1 gets
		// the female image.
		if(presenter.hasAvatar()){
			imgPresenter.displayImageWithCacheable(presenter.getAvatar(), imgView_user_avatar);
		}else{
			if(presenter.isMan()){
				imgView_user_avatar.setImageResource(R.drawable.ic_male_1);
			}else{
				imgView_user_avatar.setImageResource(R.drawable.ic_female_1);
			}
		}
	}
	public void refresh() {
		// The data arrives asynchronously, and the view updates happen in the presenter's
		// callback, not on return.
		presenter.getUserData();
	}

	public void showMedal(ImageView img,boolean isMedal){
		if(isMedal){
			// A null filter restores the medal's own colors.
			img.setColorFilter(null);
		}else{
			if(colorFilter == null){
				ColorMatrix cMatrix = new ColorMatrix();
				// Saturation 0 removes all color, so the medal is drawn in gray.
				cMatrix.setSaturation(0);
				colorFilter = new ColorMatrixColorFilter(cMatrix);
			}
			//使用颜色过滤器
			img.setColorFilter(colorFilter);
		}
	}

	@Override
	public void toMoreGuest() {
		presenter.getFunctionRouter().seeMeList();
	}

	@Override
	public void toCondition() {
		presenter.getFunctionRouter().conditionFriend();
	}

	@Override
	public void toUserInfo() {

		presenter.getFunctionRouter().profileEidt();
	}

	@Override
	public void toAlbum() {
		presenter.getFunctionRouter().openUserAppAlbum();
	}

	@Override
	public void toSetting() {
		presenter.getFunctionRouter().systemSetting();
	}

	@Override
	public void toCredit() {
		presenter.getFunctionRouter().creditPage();
	}

	@Override
	public void toMonthly() {
		presenter.getFunctionRouter().messageMonth();
	}
	
	/**
	 * Not part of IUserMainView; onClick reaches it only from the verification row.
	 */
	public void toPowerCenter() {
		presenter.getFunctionRouter().productPage();
	}

	@Override
	public void toVIP() {
		presenter.getFunctionRouter().vipMemberDes();
	}
	
	@Override
	public void toBindMobile() {
		presenter.getFunctionRouter().bindMobilePhone();
	}
	
	@Override
	public void toAuthIDCard() {
		presenter.getFunctionRouter().authIDCard();
	}
	@Override
	public void toUserDetails(String uid) {
		// Builds the form the router needs to open another user's detail page, with status set to
		// true.
		UIDForm f = new UIDForm();
		f.setUid(uid);
		f.setStatus(true);
		presenter.getFunctionRouter().userDetails(f);
	}

	@Override
	public void takePicture(RequestDataCallback<String> callback) {
		iview.takePicture(callback);
	}
	
	@Override
	public void onClick(View v) {
		// Dispatches on the view ID; IDs not matched here are ignored.
		int viewId = v.getId();
		if (R.id.layout_my_info == viewId) {
			toUserInfo();//用户信息
		} else if (R.id.layout_my_photo == viewId) {
			toAlbum();//相册
		} else if (R.id.layout_my_attention == viewId) {
			toMyAttention();
		} else if (R.id.layout_my_verfity == viewId) {
			toPowerCenter();
		} else if (R.id.layout_look_me_item == viewId) {
			toMoreGuest();//谁看过我
		} else if (R.id.layout_attention_me_item == viewId) {
			// Goes through the app controller's router directly, the same router that
			// getFunctionRouter returns.
			presenter.getAppController().getFunctionRouter().followedMe();//关注我的列表
		} else if (R.id.layout_feedback == viewId) {
			//帮助与反馈
			presenter.getFunctionRouter().helper();
		} else if (R.id.layout_verify_mobile == viewId) {//绑定手机
			toBindMobile();
		} else if (R.id.layout_settings_item == viewId) {
			toSetting();
		} else if (R.id.layout_request_condition == viewId) {//挑条件
			toRequestFriend();
		} else if (R.id.imageview_medal_credit == viewId) {//信用
			toCredit();
		} else if (R.id.imgview_user_avatar == viewId) {//头像
	        // 跳转到相机
	        iview.takePicture(new RequestDataCallback<String>() {
				@Override
				public void dataCallback(String path) {
					Uri uri = Uri.parse(path);
					imgView_user_avatar.setImageURI(uri);
					// The decode only checks that the file is a readable image, and the bitmap is
					// recycled right away. An unreadable file keeps the preview but is never
					// uploaded.
					Bitmap bit = BitmapFactory.decodeFile(path);
					if (bit != null) {// 防止出现空指针
						if (!bit.isRecycled()) {// 判断是否被回收
							bit.recycle();// 释放图片所占的内存
						}
						// No progress listener is passed.
						presenter.uploadAva(path, null);
					}
				}
			});// 监听
		} else if (R.id.imageview_medal_monthly == viewId) {//付费守护
			toMonthly();
		} else if (R.id.imageview_medal_member == viewId) {//VIP会员
			toVIP();
		} else if (R.id.imageview_medal_mobile == viewId) {//绑定手机
			toBindMobile();
		} else if (R.id.imageview_medal_idcard == viewId) {//认证身份证
			toAuthIDCard();
		}
	}

	/**
	 * Both upload outcomes just show the server's reason as a toast through the host.
	 */
	@Override
	public void uploadAvatarFail(final String msg) {
		showToast(msg);
	}

	@Override
	public void uploadAvatarWaitCheck(String msg) {
		showToast(msg);
	}

	@Override
	public void showToast(String msg) {
		iview.showToast(msg);
	}

	@Override
	public void setInfoPercent(int percent) {
		txt_me_info_complate.setText(percent+"%");
	}

	@Override
	public void setAlumbNum(int alumbNum) {
		txt_me_photo_num.setText(alumbNum+"");
	}

	/**
	 * Also makes the count visible, as userDataChange does.
	 */
	@Override
	public void setLookedMeNum(int num) {
		txt_look_me_count.setText(num+"");
		txt_look_me_count.setVisibility(View.VISIBLE);
	}

	@Override
	public void toMyAttention() {
		iview.toMyAttention();
	}

	@Override
	public void setConcernedMeNum(int num) {
		txt_concerned_count.setText(num+"");
		txt_concerned_count.setVisibility(View.VISIBLE);
	}
	
	@Override
	public void setMyAttention(int num){
		txt_my_attention_num.setText(num+"");
	}

	/**
	 * Opens the same page as toCondition.
	 */
	@Override
	public void toRequestFriend() {
		presenter.getFunctionRouter().conditionFriend();
	}

	/** 刷新用户资料 **/
	private class RefreshReceiver extends BroadcastReceiver {
		@Override
		public void onReceive(Context context, Intent intent) {
			// Only the refresh action registered in onCreateContent triggers a reload.
			if (intent.getAction().equals(presenter.getAppController().getUserDetailRefreshAction())) {
					refresh();
			}
		}
	}
}
