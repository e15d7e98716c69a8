/*
 * Supplies TabFragment objects through the shared INSTANCE; each get() call builds a new fragment.
 */
package app.picker;

public enum TabFragmentFactory implements dagger.internal.Factory<TabFragment> {
    INSTANCE;

    public static dagger.internal.Factory<TabFragment> getInstance() {
        return INSTANCE;
    }

    @Override
    public TabFragment get() {
        return new TabFragment();
    }
}
