/* Stand-in for Minecraft 26.1's Player: its inventory and menus, saving, death drops and ammo. */
package net.minecraft.world.entity.player;

import java.util.function.Predicate;

import net.minecraft.world.ContainerHelper;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.inventory.InventoryMenu;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.ProjectileWeaponItem;
import net.minecraft.world.item.enchantment.EnchantmentEffectComponents;
import net.minecraft.world.item.enchantment.EnchantmentHelper;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.storage.ValueInput;
import net.minecraft.world.level.storage.ValueOutput;

public abstract class Player extends Entity {
    private final Inventory inventory;
    public final InventoryMenu inventoryMenu;
    public AbstractContainerMenu containerMenu;

    protected Player(Level level) {
        super(level);
        this.inventory = new Inventory(this);
        this.inventoryMenu = new InventoryMenu(this.inventory, true, this);
        this.containerMenu = this.inventoryMenu;
    }

    public Inventory getInventory() {
        return this.inventory;
    }

    public void addAdditionalSaveData(ValueOutput output) {
        ContainerHelper.saveAllItems(output.child("Inventory"), this.inventory.items);
    }

    public void readAdditionalSaveData(ValueInput input) {
        this.inventory.clearContent();
        input.child("Inventory").ifPresent(child -> ContainerHelper.loadAllItems(child, this.inventory.items));
    }

    /** What dying does to the inventory while keepInventory is off. */
    public void die() {
        this.destroyVanishingCursedItems();
        this.inventory.dropAll();
    }

    protected void destroyVanishingCursedItems() {
        for (int i = 0; i < this.inventory.getContainerSize(); i++) {
            if (EnchantmentHelper.has(this.inventory.getItem(i), EnchantmentEffectComponents.PREVENT_EQUIPMENT_DROP)) {
                this.inventory.removeItemNoUpdate(i);
            }
        }
    }

    /**
     * Places the item a fixed height above the feet and ignores randomly and thrownFromHand,
     * unlike Minecraft, which gives it velocity, a pickup delay and a thrower.
     */
    public ItemEntity createItemStackToDrop(ItemStack stack, boolean randomly, boolean thrownFromHand) {
        return stack.isEmpty() ? null : new ItemEntity(this.level(), this.getX(), this.getY() + 1.32, this.getZ(), stack);
    }

    public void drop(ItemStack stack, boolean randomly, boolean thrownFromHand) {
        ItemEntity entity = this.createItemStackToDrop(stack, randomly, thrownFromHand);
        if (entity != null) this.level().addFreshEntity(entity);
    }

    public ItemStack getProjectile(ItemStack weapon) {
        // Searches only the inventory; Minecraft checks the held items first and gives creative
        // players an arrow.
        if (!(weapon.getItem() instanceof ProjectileWeaponItem projectileWeapon)) return ItemStack.EMPTY;
        Predicate<ItemStack> supported = projectileWeapon.getAllSupportedProjectiles();
        return this.inventory.items.stream().filter(supported).findFirst().orElse(ItemStack.EMPTY);
    }
}
