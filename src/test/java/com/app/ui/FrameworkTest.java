/*
 * Checks framework pieces without a real screen. BaseWidget.start calls its hooks in a fixed
 * order, Presenter.checkCallbackData reports a missing answer to its IView, and generated R ids
 * and strings resolve. A proxy IView and an anonymous Presenter append their call names to the
 * shared calls list, which each test compares as one string.
 */
package com.app.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

import com.app.AppTestBase;
import com.app.activity.persenter.Presenter;
import com.app.model.protocol.GeneralResultP;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.List;

public class FrameworkTest extends AppTestBase {
	/**
	 * Ordered log of call names, filled by the proxy view, the test presenter and the widget
	 * overrides.
	 */
	private final List<String> calls = new ArrayList<String>();

	/** Records every call made on the view. */
	private IView recordingView() {
		// Each IView call appends its method name. The handler returns the Boolean from List.add,
		// which void methods discard.
		return (IView) Proxy.newProxyInstance(getClass().getClassLoader(), new Class<?>[] { IView.class },
				(proxy, method, args) -> calls.add(method.getName()));
	}

	private Presenter presenter(final IView view) {
		return new Presenter() {
			@Override
			public IView getIView() {
				return view;
			}

			@Override
			public void onCreate(Context context) {
				calls.add("onCreate");
			}

			@Override
			public void onDestroy() {
				calls.add("onDestroy");
			}
		};
	}

	@Test
	public void startRunsInTheOrderTheWidgetsNeed() {
		// No view is needed here, because only the widget's and presenter's own hooks are
		// recorded.
		final Presenter presenter = presenter(null);
		BaseWidget widget = new BaseWidget(RuntimeEnvironment.getApplication()) {
			protected void onCreateContent() {
				calls.add("onCreateContent");
			}

			protected void addViewAction() {
				calls.add("addViewAction");
			}

			protected void onAfterCreate() {
				calls.add("onAfterCreate");
			}

			public Presenter getPresenter() {
				calls.add("getPresenter");
				return presenter;
			}

			public void setWidgetView(IView iview) {
				calls.add("setWidgetView");
			}
		};
		widget.start(recordingView());
		widget.onDestroy();
		// No IView method name appears, so start gives the view only to setWidgetView. The
		// presenter is created before the content, the view actions and the after-create hook run.
		assertEquals("[setWidgetView, getPresenter, onCreate, onCreateContent, addViewAction, onAfterCreate, onDestroy]",
				calls.toString());
	}

	@Test
	public void checkCallbackDataTellsTheViewOfAMissingAnswer() {
		Presenter presenter = presenter(recordingView());
		assertTrue(presenter.checkCallbackData(new GeneralResultP(), true));
		assertFalse(presenter.checkCallbackData(null, false));
		assertFalse(presenter.checkCallbackData(null, true));
		// The non-null answer gives true and both null answers give false. Across the three checks
		// the view receives exactly these two calls, in this order.
		assertEquals("[netUnablePrompt, netUnable]", calls.toString());
	}

	@Test
	public void committedRIdsResolveToTheirResources() {
		View details = LayoutInflater.from(RuntimeEnvironment.getApplication())
				.inflate(com.example.detailswidget.R.layout.details_widget, null);
		assertNotNull(details.findViewById(com.example.detailswidget.R.id.btn_detail_next));
		assertEquals("txt_user_name", RuntimeEnvironment.getApplication().getResources()
				.getResourceEntryName(com.lanbetia.user.R.id.txt_user_name));
		assertEquals("秒", RuntimeEnvironment.getApplication().getString(com.lanbetia.user.R.string.seconed));
	}
}
