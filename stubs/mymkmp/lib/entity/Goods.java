// Stand-in for mymkmp.lib.entity.Goods: a membership product from the settings file.
package mymkmp.lib.entity;

public class Goods {
    private final String id;
    private final String name;
    private final double price;
    private final double originalPrice;
    private boolean checked;

    public Goods(String id, String name, double price, double originalPrice) {
        this.id = id;
        this.name = name;
        this.price = price;
        this.originalPrice = originalPrice;
    }

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public double getPrice() {
        return price;
    }

    public double getOriginalPrice() {
        return originalPrice;
    }

    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }
}
