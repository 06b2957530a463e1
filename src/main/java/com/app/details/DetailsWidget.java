/*
 * Shows one user's profile. onCreateContent binds the layout's views, and getPresenter lazily
 * creates the DetailsPresenter together with an avatar ImagePresenter. onAfterCreate then asks the
 * presenter for data whenever a UIDForm is supplied. The presenter answers through the
 * IDetailsView callbacks, and dataChange fills each block by building small HTML strings from
 * escaped user values and rendering them with Html.fromHtml. Button clicks become presenter calls,
 * and most outcome callbacks are passed straight on to the IDetailsWidgetView host given to
 * setWidgetView, so that host must be set before any data is requested.
 */
package com.app.details;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.text.Html;
import android.text.Spanned;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ScrollView;
import android.widget.TextView;

import com.app.activity.persenter.ImagePresenter;
import com.app.activity.persenter.Presenter;
import com.app.model.form.PhotoForm;
import com.app.model.form.UIDForm;
import com.app.model.protocol.UserDetailP;
import com.app.ui.BaseWidget;
import com.app.ui.IView;
import com.app.widget.CircleImageView;
import com.example.detailswidget.R;

public class DetailsWidget extends BaseWidget implements IDetailsView, View.OnClickListener {
	/**
	 * Created only in getPresenter, at the same moment as imagePresenter, so both stay null until
	 * that method has run; onAfterCreate, onClick, dataChange and onNewIntent all dereference it.
	 */
	private DetailsPresenter detailsPresenter = null;
	private ImagePresenter imagePresenter = null;
	/**
	 * Host view stored by setWidgetView; every forwarding callback and getParamForm dereference it
	 * without a null check.
	 */
	private IDetailsWidgetView iview = null;

	private Button btnNext = null;
	private Button btnGreet = null;
	private Button btnFollow = null;
	private Button btnChat = null;
	private Button btnBlack = null;
	private Button btnReport = null;

	private CircleImageView imgAvatar = null;
	private TextView txtInfo = null;
	private TextView txtPhotoNum = null;
	private TextView txtMonologue = null;

	private TextView txtDetailLeft = null;
	private TextView txtDetailRight = null;

	private TextView txtConnectWay = null;

	private TextView txtConditionsLeft = null;
	private TextView txtConditionsRight = null;

	private GridView gdvPhotos = null;

	private View viewConact = null;
	private View viewPhotos = null;
	
	private ScrollView scrollView = null;

	/**
	 * Created the first time a non-empty album list arrives and then reused, so later profiles
	 * only replace its items instead of building a new adapter.
	 */
	private DetailPhotoAdapter photoAdapter = null;

	public DetailsWidget(Context context) {
		super(context);
	}

	public DetailsWidget(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public DetailsWidget(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	@Override
	protected void onCreateContent() {
		// Every findViewById below depends on this layout being loaded first; an id absent from it
		// leaves the matching field null.
		loadLayout(R.layout.details_widget);
		btnNext = (Button) findViewById(R.id.btn_detail_next);
		btnGreet = (Button) findViewById(R.id.btn_detail_greet);
		btnChat = (Button) findViewById(R.id.btn_detail_chat);
		btnFollow = (Button) findViewById(R.id.btn_detail_follow);
		btnBlack = (Button) findViewById(R.id.btn_details_black);
		btnReport = (Button) findViewById(R.id.btn_details_report);

		imgAvatar = (CircleImageView) findViewById(R.id.img_details_avatar);
		imgAvatar.setRound(5, 5);
		txtInfo = (TextView) findViewById(R.id.txt_details_info);
		txtPhotoNum = (TextView) findViewById(R.id.txt_details_photos_num);
		txtMonologue = (TextView) findViewById(R.id.txt_details_monologue);

		txtDetailLeft = (TextView) findViewById(R.id.txt_details_detail_left);
		txtDetailRight = (TextView) findViewById(R.id.txt_details_detail_right);

		txtConnectWay = (TextView) findViewById(R.id.txt_details_contact_way);

		txtConditionsLeft = (TextView) findViewById(R.id.txt_details_conditions_left);
		txtConditionsRight = (TextView) findViewById(R.id.txt_details_conditions_right);

		scrollView = (ScrollView) findViewById(R.id.scrollview_details);
		viewConact = findViewById(R.id.layout_details_contact_block);
		viewPhotos = findViewById(R.id.layout_details_photos_block);

		gdvPhotos = (GridView) findViewById(R.id.gdv_details_photos);
	}

	@Override
	public void setWidgetView(IView iview) {
		this.iview = (IDetailsWidgetView) iview;
	}

	@Override
	protected void onAfterCreate() {
		// A null form means no target user, so no request is made; a true status removes the next
		// button from the layout (GONE) before the data is loaded.
		UIDForm form = getParamForm();
		if (form != null) {
			if (form.isStatus()) {
				btnNext.setVisibility(View.GONE);
			}
			detailsPresenter.getData();
		}
	}

	@Override
	protected void addViewAction() {
		// txtInfo and txtConnectWay are not wired here; initInfo and initConactWay attach this
		// listener to them only when the viewer is not VIP.
		btnNext.setOnClickListener(this);
		btnGreet.setOnClickListener(this);
		btnFollow.setOnClickListener(this);
		btnBlack.setOnClickListener(this);
		btnReport.setOnClickListener(this);
		btnChat.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.btn_detail_next) {
			detailsPresenter.next();
		} else if (v.getId() == R.id.btn_detail_greet) {
			detailsPresenter.greet();
			// The label switches to the greeted state at once, before the request result;
			// greetFail switches it back when the presenter no longer records a greeting.
			changeGreetButtonStatus(true);
		} else if (v.getId() == R.id.btn_detail_follow) {
			detailsPresenter.follow();
			// Marks the button as followed immediately, without waiting for followSuccess.
			changeFollowButtonStatus(true);
		} else if (v.getId() == R.id.btn_detail_chat) {
			detailsPresenter.chat();
		} else if (v.getId() == R.id.btn_details_black) {
			detailsPresenter.black();
		} else if (v.getId() == R.id.btn_details_report) {
			detailsPresenter.report();
		} else if (v.getId() == R.id.txt_details_info) {
			// Both the info text and the contact text open the VIP membership description; they
			// only receive clicks when the non-VIP branches attached this listener.
			detailsPresenter.getAppController().getFunctionRouter().vipMemberDes();
		} else if (v.getId() == R.id.txt_details_contact_way) {
			detailsPresenter.getAppController().getFunctionRouter().vipMemberDes();
		}

	}

	@Override
	public Presenter getPresenter() {
		// The null check makes repeated calls return the same presenter, and the image presenter
		// is created only alongside it, with the default avatar drawable.
		if (detailsPresenter == null) {
			detailsPresenter = new DetailsPresenter(this);
			imagePresenter=new ImagePresenter(R.drawable.avatar_default);
		}
		return detailsPresenter;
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
	public void startRequestData() {
		iview.startRequestData();
	}

	@Override
	public void report(String uid) {
		iview.report(uid);
	}

	@Override
	public void dataChange(final UserDetailP user) {
		// The listener captures this user object, so each dataChange replaces it and a tap always
		// opens the avatar of the profile now shown.
		imgAvatar.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				lookAvatar(user);
			}
		});

		// Exactly one of chat and greet is visible: chat when messaging is allowed, otherwise
		// greet, whose label reflects whether the presenter records a greeting for this uid.
		if (user.isCan_message()) {
			btnChat.setVisibility(View.VISIBLE);
			btnGreet.setVisibility(View.GONE);
		} else {
			btnChat.setVisibility(View.GONE);
			btnGreet.setVisibility(View.VISIBLE);
			if (detailsPresenter.isGreat(user.getUid())) {
				changeGreetButtonStatus(true);
			} else {
				changeGreetButtonStatus(false);
			}
		}

		changeFollowButtonStatus(user.isFollowed());

		iview.nickName(user.getNickname());
		// The default avatar is set first, then imagePresenter loads the user's avatar into the
		// same view.
		imgAvatar.setImageResource(R.drawable.avatar_default);
		imagePresenter.displayImageWithCacheable(user.getAvatar(), imgAvatar);
		initInfo(user);
		// initPhotos hides the whole photo block when the album list is null or empty.
		initPhotos(user);
		txtMonologue.setText(user.getMonologue());

		initDetail(user);

		initConactWay(user);

		initConditions(user);
	}

	/**
	 * Builds the header HTML: the escaped nickname, then a row of badges (at most one honesty
	 * level plus monthly, member, ID card and mobile medals), then age|height|education, location
	 * and a status line. For example honesty LEVEL_2 with a VIP user adds two img tags, honest_2
	 * then medal_member; an honesty value matching no level adds no badge. Only this method passes
	 * imageGetterDrawable to Html.fromHtml, because only it emits img tags.
	 */
	private void initInfo(UserDetailP user) {
		StringBuffer sb = new StringBuffer();
		sb.append("<big><font color='black'>");
		sb.append(escapeHtml(user.getNickname()));
		sb.append("</font></big><br/>");
		if (user.getHonest() == UserDetailP.HONEST.LEVEL_0.getValue()) {
			addHtmlImg(sb, R.drawable.honest_0);
		} else if (user.getHonest() == UserDetailP.HONEST.LEVEL_1.getValue()) {
			addHtmlImg(sb, R.drawable.honest_1);
		} else if (user.getHonest() == UserDetailP.HONEST.LEVEL_2.getValue()) {
			addHtmlImg(sb, R.drawable.honest_2);
		} else if (user.getHonest() == UserDetailP.HONEST.LEVEL_3.getValue()) {
			addHtmlImg(sb, R.drawable.honest_3);
		} else if (user.getHonest() == UserDetailP.HONEST.LEVEL_4.getValue()) {
			addHtmlImg(sb, R.drawable.honest_4);
		} else if (user.getHonest() == UserDetailP.HONEST.LEVEL_5.getValue()) {
			addHtmlImg(sb, R.drawable.honest_5);
		}
		if (user.getMonthly()) {
			addHtmlImg(sb, R.drawable.medal_monthly);
		}
		if (user.isVip()) {
			addHtmlImg(sb, R.drawable.medal_member);
		}

		if (user.getidCard_auth_status()) {
			addHtmlImg(sb, R.drawable.medal_idcard);
		}
		if (user.getMobile_auth_status()) {
			addHtmlImg(sb, R.drawable.medal_mobile);
		}

		sb.append("<br/>");
		sb.append(escapeHtml(user.getAge()));
		sb.append(getString(R.string.details_widget_age));
		sb.append("|");
		sb.append(escapeHtml(user.getHeight()));
		sb.append("|");
		sb.append(escapeHtml(user.getEducation()));

		sb.append("<br/>");
		sb.append(escapeHtml(user.getProvince()));
		// The city is left out when it equals the province, so a place whose province and city
		// share a name appears once.
		if (!user.getProvince().equals(user.getCity())) {
			sb.append(" ");
			sb.append(escapeHtml(user.getCity()));
		}

		if (!TextUtils.isEmpty(user.getDistance())) {
			sb.append(" ");
			sb.append(escapeHtml(user.getDistance()));
		}

		sb.append("<br/>");
		sb.append(" ");

		sb.append(getString(R.string.details_widget_user_status));
		// Online state is shown only to VIP viewers; others see the VIP-only text instead, and the
		// info text becomes clickable.
		if (detailsPresenter.selfIsVip()) {
			if (user.isOnline_status() == UserDetailP.ONLINE_STATUS.STATUS_ONLINE.getVale()) {
				sb.append(getString(R.string.details_widget_user_online));
			} else {
				sb.append(getString(R.string.details_widget_user_offline));
			}
		} else {
			txtInfo.setOnClickListener(this);
			sb.append(getString(R.string.details_widget_vip_visiable));
		}
		Spanned spdHtml = Html.fromHtml(sb.toString(), imageGetterDrawable, null);
		txtInfo.setText(spdHtml);
	}

	/**
	 * Fills two columns, each line a label string resource followed by an escaped value and a
	 * break; the same buffer is emptied with setLength(0) between the columns, and weight gets a
	 * literal kg suffix.
	 */
	private void initDetail(UserDetailP user) {
		StringBuffer sb = new StringBuffer();
		sb.append(getString(R.string.details_widget_user_constellation));
		sb.append(escapeHtml(user.getConstellation()));

		sb.append("<br/>");
		sb.append(getString(R.string.details_widget_user_blood));
		sb.append(escapeHtml(user.getBlood_type()));

		sb.append("<br/>");
		sb.append(getString(R.string.details_widget_user_house));
		sb.append(escapeHtml(user.getHouse()));

		sb.append("<br/>");
		sb.append(getString(R.string.details_widget_user_marriage));
		sb.append(escapeHtml(user.getMarriage()));

		sb.append("<br/>");
		sb.append(getString(R.string.details_widget_user_charm_position));
		sb.append(escapeHtml(user.getCharm_position()));

		sb.append("<br/>");
		sb.append(getString(R.string.details_widget_user_interests));
		sb.append(escapeHtml(user.getInterests()));

		sb.append("<br/>");
		sb.append(getString(R.string.details_widget_user_personalities));
		sb.append(escapeHtml(user.getPersonalities()));

		sb.append("<br/>");
		sb.append(getString(R.string.details_widget_user_love_type));
		sb.append(escapeHtml(user.getLove_type()));

		sb.append("<br/>");
		sb.append(getString(R.string.details_widget_user_will_long_distance));
		sb.append(escapeHtml(user.getWill_long_distance()));

		sb.append("<br/>");
		sb.append(getString(R.string.details_widget_user_will_premarital_sex));
		sb.append(escapeHtml(user.getWill_premarital_sex()));

		sb.append("<br/>");
		sb.append(getString(R.string.details_widget_user_Will_parent));
		sb.append(escapeHtml(user.getWill_parent()));
		sb.append("<br/>");
		Spanned spdHtml = Html.fromHtml(sb.toString());
		txtDetailLeft.setText(spdHtml);

		sb.setLength(0);

		sb.append(getString(R.string.details_widget_user_weight));
		sb.append(escapeHtml(user.getWeight()));
		sb.append("kg<br/>");

		sb.append(getString(R.string.details_widget_user_occupation));
		sb.append(escapeHtml(user.getOccupation()));
		sb.append("<br/>");

		sb.append(getString(R.string.details_widget_user_car));
		sb.append(escapeHtml(user.getCar()));
		sb.append("<br/>");

		sb.append(getString(R.string.details_widget_user_will_child));
		sb.append(escapeHtml(user.getWill_child()));
		sb.append("<br/>");

		sb.append(getString(R.string.details_widget_income));
		sb.append(escapeHtml(user.getIncome()));

		sb.append("<br/>");
		spdHtml = Html.fromHtml(sb.toString());
		txtDetailRight.setText(spdHtml);
	}

	/**
	 * Non-empty QQ and mobile values are overwritten on the user object itself with one of two
	 * placeholder strings chosen by the viewer's VIP state, so this UserDetailP no longer holds
	 * the originals after the call; empty values are rendered unchanged.
	 */
	private void initConactWay(UserDetailP user) {
		StringBuffer sb = new StringBuffer();
		if (detailsPresenter.selfIsVip()) {
			if (!TextUtils.isEmpty(user.getQq())) {
				user.setQq(getString(R.string.details_widget_user_secret));
			}
			if (!TextUtils.isEmpty(user.getMobile())) {
				user.setMobile(getString(R.string.details_widget_user_secret));
			}
		} else {
			if (!TextUtils.isEmpty(user.getQq())) {
				user.setQq(getString(R.string.details_widget_user_hidden));
			}
			if (!TextUtils.isEmpty(user.getMobile())) {
				user.setMobile(getString(R.string.details_widget_user_hidden));
			}
			txtConnectWay.setOnClickListener(this);
		}

		sb.append(getString(R.string.details_widget_user_qq));
		sb.append(escapeHtml(user.getQq()));

		sb.append("<br/>");
		sb.append(getString(R.string.details_widget_user_mobile));
		sb.append(escapeHtml(user.getMobile()));
		sb.append("<br/>");
		Spanned spdHtml = Html.fromHtml(sb.toString());
		txtConnectWay.setText(spdHtml);
	}

	/**
	 * Renders the partner requirements in two columns: location, height range and income on the
	 * left, age range and education on the right; a minimum height of 160 and a maximum of 175
	 * print as 160-175.
	 */
	private void initConditions(UserDetailP user) {
		StringBuffer sb = new StringBuffer();
		sb.append(getString(R.string.details_widget_dwell));
		sb.append(escapeHtml(user.getRe_province()));
		sb.append(" ");
		sb.append(escapeHtml(user.getRe_city()));

		sb.append("<br/>");
		sb.append(getString(R.string.details_widget_height));
		sb.append(escapeHtml(user.getRe_min_height()));
		sb.append("-");
		sb.append(escapeHtml(user.getRe_max_height()));

		sb.append("<br/>");
		sb.append(getString(R.string.details_widget_income));
		sb.append(escapeHtml(user.getRe_income()));
		sb.append("<br/>");

		Spanned spdHtml = Html.fromHtml(sb.toString());
		txtConditionsLeft.setText(spdHtml);

		sb.setLength(0);

		sb.append(getString(R.string.details_widget_age_range));
		sb.append(escapeHtml(user.getRe_min_age()));
		sb.append("-");
		sb.append(escapeHtml(user.getRe_max_age()));
		sb.append("<br/>");

		sb.append(getString(R.string.details_widget_education));
		sb.append(escapeHtml(user.getRe_education()));
		sb.append("<br/>");

		spdHtml = Html.fromHtml(sb.toString());
		txtConditionsRight.setText(spdHtml);
	}

	// Resolves the src of <img> tags as drawable resource ids
	Html.ImageGetter imageGetterDrawable = new Html.ImageGetter() {
		@Override
		public Drawable getDrawable(String source) {
			// The src must be a decimal integer as written by addHtmlImg; any other text makes
			// parseInt throw NumberFormatException. Bounds are set to the intrinsic size because a
			// drawable returned to Html is drawn at its bounds.
			int rId = Integer.parseInt(source);
			Drawable drawable = getContext().getResources().getDrawable(rId);
			drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
			return drawable;
		}
	};

	/**
	 * Converts any value with String.valueOf and encodes HTML special characters, so a nickname
	 * containing < or & shows as text instead of adding markup; a null value becomes the literal
	 * text null.
	 */
	private String escapeHtml(Object value) {
		return TextUtils.htmlEncode(String.valueOf(value));
	}

	/**
	 * Writes the resource id as the img src followed by a space, e.g. <img src='ID'/> , which
	 * keeps adjacent badges apart.
	 */
	private void addHtmlImg(StringBuffer sb, int imgResId) {
		sb.append("<img src='");
		sb.append(imgResId);
		sb.append("'/> ");
	}

	private void initPhotos(UserDetailP user) {
		if (user.getAlbums() == null || user.getAlbums().size() == 0) {
			viewPhotos.setVisibility(View.GONE);
		} else {
			viewPhotos.setVisibility(View.VISIBLE);
			if (photoAdapter == null) {
				photoAdapter = new DetailPhotoAdapter(getContext(), detailsPresenter);
				gdvPhotos.setAdapter(photoAdapter);
			}
			// The heading count is read from the adapter after setItemData, so it shows the number
			// of items the adapter now holds, wrapped in red font markup.
			photoAdapter.setItemData(user.getAlbums());

			StringBuffer sb = new StringBuffer();
			sb.append(getString(R.string.details_widget_photos_title));
			sb.append("<font color='red'>");
			sb.append(photoAdapter.getCount());
			sb.append("</font>");
			Spanned spdHtml = Html.fromHtml(sb.toString());
			txtPhotoNum.setText(spdHtml);
		}
	}

	/**
	 * Changes only the label text; whether the greet button is visible is decided in dataChange.
	 */
	private void changeGreetButtonStatus(boolean isGreet) {
		if (isGreet) {
			btnGreet.setText(R.string.details_widget_greeted);
		} else {
			btnGreet.setText(R.string.details_widget_greet);
		}
	}

	private void changeFollowButtonStatus(boolean isFollow) {
		if (isFollow) {
			btnFollow.setText(R.string.details_widget_followed);
		} else {
			btnFollow.setText(R.string.details_widget_follow);
		}
	}

	@Override
	public void requestDataFail(String msg) {
		iview.requestDataFail(msg);
	}

	@Override
	public void nickName(String name) {
		iview.nickName(name);
	}

	@Override
	public void toMorePhotos(PhotoForm form) {
		iview.toMorePhotos(form);
	}

	@Override
	public void greetSuccess(String msg) {
		iview.greetSuccess(msg);
	}

	@Override
	public void greetFail(String msg) {
		iview.greetFail(msg);
		// Uses the no-argument isGreat and restores the plain greet label only when the presenter
		// no longer records a greeting, undoing the early switch made in onClick.
		if (!detailsPresenter.isGreat()) {
			changeGreetButtonStatus(false);
		}
	}

	@Override
	public void followSuccess(String msg) {
		iview.followSuccess(msg);
	}

	@Override
	public void followFail(String msg) {
		iview.followFail(msg);
	}

	@Override
	public void blackSuccess(String msg) {
		iview.blackSuccess(msg);
	}

	@Override
	public void blackFail(String msg) {
		iview.blackFail(msg);
	}

	@Override
	public void requestDataFinish() {
		// Scrolls back to the top before notifying the host, so each newly loaded profile starts
		// at its header.
		scrollView.scrollTo(0, 0);
		iview.requestDataFinish();
	}

	@Override
	public UIDForm getParamForm() {
		return iview.getParamForm();
	}

	public void back() {
		detailsPresenter.back();
	}

	@Override
	public void addVipListener() {
	}

	@Override
	public void finish() {
		iview.finish();
	}

	@Override
	public void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		// A new intent reloads the profile through the presenter, which must already exist from
		// getPresenter.
		detailsPresenter.getData();
	}

	@Override
	public void lookAvatar(UserDetailP userDetailP) {
		iview.lookAvatar(userDetailP);
	}
}
