/* Stand-in for Minecraft 26.1's ItemStack: an item, a count and the enchantment effects on it. */
package net.minecraft.world.item;

import java.util.HashSet;
import java.util.Set;

public final class ItemStack {
    public static final ItemStack EMPTY = new ItemStack(null, 0);

    private final Item item;
    private final Set<String> enchantmentEffects = new HashSet<>();
    private int count;

    public ItemStack(Item item, int count) {
        this.item = item;
        this.count = count;
    }

    public boolean isEmpty() {
        return this.item == null || this.count <= 0;
    }

    public Item getItem() {
        // An empty stack gives null here, where the game's ItemStack gives the air item.
        return this.isEmpty() ? null : this.item;
    }

    public boolean is(Item item) {
        return this.getItem() == item;
    }

    public int getCount() {
        return this.isEmpty() ? 0 : this.count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public void grow(int amount) {
        this.setCount(this.count + amount);
    }

    public void shrink(int amount) {
        this.grow(-amount);
    }

    public int getMaxStackSize() {
        return this.isEmpty() ? 64 : this.item.getDefaultMaxStackSize();
    }

    public boolean isStackable() {
        return this.getMaxStackSize() > 1;
    }

    public Set<String> getEnchantmentEffects() {
        return this.enchantmentEffects;
    }

    public ItemStack copyWithCount(int count) {
        if (this.isEmpty()) return EMPTY;
        ItemStack copy = new ItemStack(this.item, count);
        copy.enchantmentEffects.addAll(this.enchantmentEffects);
        return copy;
    }

    public ItemStack copy() {
        return this.copyWithCount(this.count);
    }

    public ItemStack split(int amount) {
        ItemStack taken = this.copyWithCount(Math.min(amount, this.getCount()));
        this.shrink(taken.getCount());
        return taken;
    }

    public static boolean isSameItemSameComponents(ItemStack a, ItemStack b) {
        return a.getItem() == b.getItem() && (a.isEmpty() || a.enchantmentEffects.equals(b.enchantmentEffects));
    }

    public static boolean matches(ItemStack a, ItemStack b) {
        return a.getCount() == b.getCount() && isSameItemSameComponents(a, b);
    }

    @Override
    public String toString() {
        return this.getCount() + " " + this.getItem();
    }
}
