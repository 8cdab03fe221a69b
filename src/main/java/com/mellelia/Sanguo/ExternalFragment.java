/*
 * Fragment whose view is the inflated external_fragment layout; passing false to inflate leaves
 * attaching the view to the fragment manager.
 */
package com.mellelia.Sanguo;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.maiyou.maiysdk.R;

public class ExternalFragment extends Fragment
{
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
	{
		return inflater.inflate(R.layout.external_fragment, container, false);
	}
}
