// Stand-in part shared by the support-v13 pager adapters (support-v13 is not served): one fragment
// transaction per pager update, and the primary page is the one whose menu shows.
package android.support.v13.app;

import android.app.Fragment;
import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

abstract class FragmentPagerAdapterBase extends PagerAdapter {

    final FragmentManager mFragmentManager;
    private FragmentTransaction mTransaction;
    private Fragment mPrimary;

    FragmentPagerAdapterBase(FragmentManager fm) {
        mFragmentManager = fm;
    }

    public abstract Fragment getItem(int position);

    FragmentTransaction transaction() {
        if (mTransaction == null) {
            mTransaction = mFragmentManager.beginTransaction();
        }
        return mTransaction;
    }

    /** A page fragment shows its menu and counts as visible only while it is the primary page. */
    Fragment shown(Fragment fragment) {
        boolean primary = fragment == mPrimary;
        fragment.setMenuVisibility(primary);
        fragment.setUserVisibleHint(primary);
        return fragment;
    }

    @Override
    public void setPrimaryItem(ViewGroup container, int position, Object object) {
        Fragment previous = mPrimary;
        mPrimary = (Fragment) object;
        if (previous != null && previous != mPrimary) {
            shown(previous);
        }
        if (mPrimary != null) {
            shown(mPrimary);
        }
    }

    @Override
    public void finishUpdate(ViewGroup container) {
        if (mTransaction != null) {
            mTransaction.commitAllowingStateLoss();
            mTransaction = null;
            mFragmentManager.executePendingTransactions();
        }
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return ((Fragment) object).getView() == view;
    }
}
