// Stand-in for support-v13 FragmentStatePagerAdapter (not served): a page that leaves the pager is
// removed and only its saved state kept; saveState/restoreState carry the states and live pages.
package android.support.v13.app;

import android.app.Fragment;
import android.app.FragmentManager;
import android.os.Bundle;
import android.os.Parcelable;
import android.util.SparseArray;
import android.view.ViewGroup;

public abstract class FragmentStatePagerAdapter extends FragmentPagerAdapterBase {

    private static final String PAGE = "page";
    private static final String STATE = "state";

    private final SparseArray<Fragment> mPages = new SparseArray<>();
    private final SparseArray<Fragment.SavedState> mStates = new SparseArray<>();

    public FragmentStatePagerAdapter(FragmentManager fm) {
        super(fm);
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        Fragment fragment = mPages.get(position);
        if (fragment == null) {
            fragment = getItem(position);
            fragment.setInitialSavedState(mStates.get(position));
            mPages.put(position, fragment);
            transaction().add(container.getId(), fragment);
        }
        return shown(fragment);
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        Fragment fragment = (Fragment) object;
        if (fragment.isAdded()) {
            mStates.put(position, mFragmentManager.saveFragmentInstanceState(fragment));
        }
        mPages.remove(position);
        transaction().remove(fragment);
    }

    /**
     * An empty pager still yields a non-null Bundle in this stub, whereas the support-library
     * adapter returns null when it holds no saved states and no added pages.
     */
    @Override
    public Parcelable saveState() {
        Bundle bundle = new Bundle();
        for (int i = 0; i < mStates.size(); i++) {
            bundle.putParcelable(STATE + mStates.keyAt(i), mStates.valueAt(i));
        }
        for (int i = 0; i < mPages.size(); i++) {
            if (mPages.valueAt(i).isAdded()) {
                mFragmentManager.putFragment(bundle, PAGE + mPages.keyAt(i), mPages.valueAt(i));
            }
        }
        return bundle;
    }

    @Override
    public void restoreState(Parcelable state, ClassLoader loader) {
        if (!(state instanceof Bundle)) {
            return;
        }
        Bundle bundle = (Bundle) state;
        bundle.setClassLoader(loader);
        mPages.clear();
        mStates.clear();
        for (String key : bundle.keySet()) {
            if (key.startsWith(STATE)) {
                mStates.put(Integer.parseInt(key.substring(STATE.length())),
                        (Fragment.SavedState) bundle.getParcelable(key));
            } else if (key.startsWith(PAGE)) {
                // Restored pages keep whatever menu visibility they had in this stub, whereas the
                // support-library adapter sets each restored fragment's menu visibility to false.
                Fragment page = mFragmentManager.getFragment(bundle, key);
                if (page != null) {
                    mPages.put(Integer.parseInt(key.substring(PAGE.length())), page);
                }
            }
        }
    }
}
