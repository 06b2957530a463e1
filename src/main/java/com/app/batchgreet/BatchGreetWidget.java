/*
 * Widget for greeting several users at once, made of a grid of candidate users, a tip line chosen
 * by sex and a submit button. After creation the presenter loads the users, and on submit it sends
 * the greetings. The presenter's callbacks come back through this widget, which refreshes the grid
 * and tip itself and forwards network, loading, failure and toast events to the host view set with
 * setWidgetView.
 */
package com.app.batchgreet;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;
import android.widget.GridView;
import android.widget.TextView;

import com.app.activity.persenter.Presenter;
import com.app.ui.BaseWidget;
import com.app.ui.IView;
import com.example.batchgreet.R;

/**
 * 
 *         [批量打招呼模块]
 */
public class BatchGreetWidget extends BaseWidget implements IBatchGreetView {
	
	private IBatchGreetWidgetView iwidgetView = null;
	private BatchGreetPresenter presenter = null;
	
	private TextView txtTip = null;
	private Button btnSubmit = null;
	private GridView gridView = null;
	
	private BatchGreetGridAdapter adapter = null;

	public BatchGreetWidget(Context pContext, AttributeSet pAttrs, int pDefStyle) {
		super(pContext, pAttrs, pDefStyle);
	}

	public BatchGreetWidget(Context pContext, AttributeSet pAttrs) {
		super(pContext, pAttrs);
	}

	public BatchGreetWidget(Context pContext) {
		super(pContext);
	}

	@Override
	protected void onCreateContent() {
		loadLayout(R.layout.batch_greet_widget);
		txtTip = (TextView) findViewById(R.id.txt_batch_greet_tip);
		btnSubmit = (Button) findViewById(R.id.btn_widget_batch_greet_submit);
		gridView = (GridView) findViewById(R.id.gridview_wdiget_batch_greet);
		// The adapter gets the presenter field as it stands at this point, so getPresenter must
		// already have run, or the adapter receives null.
		adapter = new BatchGreetGridAdapter(getContext(), presenter, gridView);
		gridView.setAdapter(adapter);
	}

	@Override
	public void setWidgetView(IView pView) {
		iwidgetView = (IBatchGreetWidgetView) pView;
	}

	@Override
	protected void onAfterCreate() {
		// Asks the presenter for the users to greet. The grid redraws when the presenter calls
		// dataChange.
		presenter.getGreetUsers();
	}

	@Override
	protected void addViewAction() {
		btnSubmit.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				presenter.greet();
			}
		});
	}

	@Override
	public Presenter getPresenter() {
		// Created lazily, and the same instance serves the adapter, the submit button and skip.
		if (presenter == null) {
			presenter = new BatchGreetPresenter(this);
		}
		return presenter;
	}

	@Override
	public void netUnable() {
		// Each of these host callbacks needs setWidgetView to have been called first.
		iwidgetView.netUnable();
	}

	@Override
	public void netUnablePrompt() {
		iwidgetView.netUnablePrompt();
	}

	@Override
	public void startRequestData() {
		iwidgetView.startRequestData();
	}

	@Override
	public void requestDataFinish() {
		iwidgetView.requestDataFinish();
	}

	@Override
	public void requestDataFail(String pMessage) {
		iwidgetView.requestDataFail(pMessage);
	}

	@Override
	public void dataChange() {
		adapter.dataChange();
	}

	@Override
	public void maleTip() {
		txtTip.setText(R.string.batch_greet_tip_male);
	}

	@Override
	public void femaleTip() {
		txtTip.setText(R.string.batch_greet_tip_female);
	}
	public void skip() {
		presenter.skip();
	}

	@Override
	public void mustSelectOne(int sex) {
		// A sex code of 1 picks the male message. Any other value, 0 included, picks the female
		// one.
		if (sex == 1) {
			showToast(getContext().getString(R.string.batch_greet_must_one_male));
		} else {
			showToast(getContext().getString(R.string.batch_greet_must_one_female));
		}
	}

	@Override
	public void showToast(String pMessage) {
		iwidgetView.showToast(pMessage);
	}
}
