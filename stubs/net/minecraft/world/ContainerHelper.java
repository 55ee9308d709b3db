/* Stand-in for Minecraft 26.1's ContainerHelper: taking, clearing, counting, saving and loading slots. */
package net.minecraft.world;

import java.util.List;
import java.util.function.Predicate;

import net.minecraft.core.NonNullList;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.storage.ValueInput;
import net.minecraft.world.level.storage.ValueOutput;

public final class ContainerHelper {
    private ContainerHelper() {
    }

    public static ItemStack removeItem(List<ItemStack> items, int slot, int amount) {
        return slot >= 0 && slot < items.size() && amount > 0 ? items.get(slot).split(amount) : ItemStack.EMPTY;
    }

    public static ItemStack takeItem(List<ItemStack> items, int slot) {
        return slot >= 0 && slot < items.size() ? items.set(slot, ItemStack.EMPTY) : ItemStack.EMPTY;
    }

    /** Slot by slot, each non-empty stack under its slot number. */
    public static void saveAllItems(ValueOutput output, NonNullList<ItemStack> items) {
        // Keys stacks by slot number, unlike Minecraft, which writes one Items list whose entries
        // carry a Slot byte.
        for (int i = 0; i < items.size(); i++) {
            if (!items.get(i).isEmpty()) output.store(String.valueOf(i), items.get(i));
        }
    }

    public static void loadAllItems(ValueInput input, NonNullList<ItemStack> items) {
        for (int i = 0; i < items.size(); i++) {
            int slot = i;
            input.read(String.valueOf(i)).ifPresent(stack -> items.set(slot, stack));
        }
    }

    /** Counts the matching items when countingOnly is set; else clears them, all of them when maxCount is negative. */
    public static int clearOrCountMatchingItems(Container container, Predicate<ItemStack> predicate, int maxCount, boolean countingOnly) {
        int total = 0;
        for (int i = 0; i < container.getContainerSize(); i++) {
            ItemStack stack = container.getItem(i);
            if (stack.isEmpty() || !predicate.test(stack)) continue;
            int amount = countingOnly || maxCount < 0 ? stack.getCount() : Math.min(maxCount - total, stack.getCount());
            if (!countingOnly) {
                stack.shrink(amount);
                if (stack.isEmpty()) container.setItem(i, ItemStack.EMPTY);
            }
            total += amount;
        }
        return total;
    }
}
