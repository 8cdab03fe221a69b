/*
 * Attaches ExternalFragment to a bare support-library activity and checks that the first child of
 * the fragment's root view is a FrameLayout matching its parent's width.
 */
package com.mellelia.Sanguo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.support.v4.app.FragmentActivity;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ExternalFragmentTest {
	@Test
	public void showsItsLayout() {
		FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
		ExternalFragment fragment = new ExternalFragment();
		host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commit();
		// Commit only queues the transaction. Running the pending transactions now creates the
		// fragment's view before getView is read.
		host.getSupportFragmentManager().executePendingTransactions();

		ViewGroup shown = (ViewGroup) ((ViewGroup) fragment.getView()).getChildAt(0);
		assertTrue(shown instanceof FrameLayout);
		assertEquals(ViewGroup.LayoutParams.MATCH_PARENT, shown.getLayoutParams().width);
	}
}
