package ly.img.android.pesdk.ui.panels.item;

/**
 * A spacer that takes its weight's share of the free width of a list. It is never clickable.
 */
public class SpaceFillItem extends OptionItem {

    private final int weight;

    public SpaceFillItem(int weight) {
        super(-1, 0, null);
        this.weight = weight;
    }

    public int getWeight() {
        return weight;
    }

    @Override
    protected Object[] key() {
        return new Object[]{weight};
    }
}
