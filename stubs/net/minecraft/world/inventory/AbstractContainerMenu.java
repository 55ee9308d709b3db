/*
 * Stand-in for Minecraft 26.1's AbstractContainerMenu: slots, the carried stack, clicks, moving
 * stacks between slot ranges, and synchronizing with the other side.
 */
package net.minecraft.world.inventory;

import java.util.List;

import net.minecraft.core.NonNullList;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;

public abstract class AbstractContainerMenu {
    public final NonNullList<Slot> slots = NonNullList.create();
    public final int containerId;
    private final NonNullList<ItemStack> remoteSlots = NonNullList.create();
    private ItemStack carried = ItemStack.EMPTY;
    private ContainerSynchronizer synchronizer;

    /**
     * menuType is dropped here, while the game's menu stores it for getType.
     */
    protected AbstractContainerMenu(Object menuType, int containerId) {
        this.containerId = containerId;
    }

    protected Slot addSlot(Slot slot) {
        slot.index = this.slots.size();
        this.slots.add(slot);
        this.remoteSlots.add(ItemStack.EMPTY);
        return slot;
    }

    public Slot getSlot(int index) {
        return this.slots.get(index);
    }

    public ItemStack getCarried() {
        return this.carried;
    }

    public void setCarried(ItemStack carried) {
        this.carried = carried;
    }

    public abstract ItemStack quickMoveStack(Player player, int index);

    public abstract boolean stillValid(Player player);

    public boolean clickMenuButton(Player player, int id) {
        return false;
    }

    /** Pick up the whole stack or place what fits of the carried one; with QUICK_MOVE, move until nothing more moves. */
    public void clicked(int slotId, int button, ClickType type, Player player) {
        // button is ignored, so a right click also takes the whole stack, where the game takes
        // half; a carried stack of another item stays carried rather than swapping with the slot.
        Slot slot = this.slots.get(slotId);
        if (type == ClickType.QUICK_MOVE) {
            ItemStack moved = this.quickMoveStack(player, slotId);
            while (!moved.isEmpty() && ItemStack.isSameItemSameComponents(slot.getItem(), moved)) {
                moved = this.quickMoveStack(player, slotId);
            }
        } else if (this.carried.isEmpty()) {
            this.carried = slot.remove(slot.getItem().getCount());
        } else {
            this.carried = slot.safeInsert(this.carried);
        }
    }

    /** Tops up matching stacks in [start, end), then fills empty slots; whether anything moved. */
    protected boolean moveItemStackTo(ItemStack stack, int start, int end, boolean backwards) {
        int before = stack.getCount();
        for (boolean merging : new boolean[] {true, false}) {
            for (int n = 0; n < end - start; n++) {
                Slot slot = this.slots.get(backwards ? end - 1 - n : start + n);
                // Each empty slot keeps taking from the stack here, where the game fills only one
                // empty slot and stops.
                if (slot.hasItem() == merging) slot.safeInsert(stack);
            }
        }
        return stack.getCount() < before;
    }

    public void setSynchronizer(ContainerSynchronizer synchronizer) {
        this.synchronizer = synchronizer;
        this.sendAllDataToRemote();
    }

    public void sendAllDataToRemote() {
        for (int i = 0; i < this.slots.size(); i++) {
            this.remoteSlots.set(i, this.slots.get(i).getItem().copy());
        }
        if (this.synchronizer != null) {
            this.synchronizer.sendInitialData(this, this.slots.stream().map(Slot::getItem).toList(), this.carried, new int[0]);
        }
    }

    public void broadcastChanges() {
        for (int i = 0; i < this.slots.size(); i++) {
            this.synchronizeSlotToRemote(i, this.slots.get(i).getItem());
        }
    }

    private void synchronizeSlotToRemote(int slot, ItemStack stack) {
        if (!ItemStack.matches(this.remoteSlots.get(slot), stack)) {
            this.remoteSlots.set(slot, stack.copy());
            if (this.synchronizer != null) this.synchronizer.sendSlotChange(this, slot, stack);
        }
    }

    public void initializeContents(int stateId, List<ItemStack> items, ItemStack carried) {
        for (int i = 0; i < items.size(); i++) {
            this.getSlot(i).set(items.get(i));
        }
        this.carried = carried;
    }

    public void setItem(int slot, int stateId, ItemStack stack) {
        this.getSlot(slot).set(stack);
    }
}
