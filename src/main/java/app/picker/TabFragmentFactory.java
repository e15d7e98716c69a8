package app.picker;

public enum TabFragmentFactory implements i.b.a<TabFragment> {
    INSTANCE;

    public static i.b.a<TabFragment> getInstance() {
        return INSTANCE;
    }

    @Override
    public TabFragment get() {
        return new TabFragment();
    }
}
