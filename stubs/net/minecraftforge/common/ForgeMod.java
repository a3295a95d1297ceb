// Stand-in of Forge's net.minecraftforge.common.ForgeMod (Forge's own registered objects: its player attributes).
package net.minecraftforge.common;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.ai.attributes.Attribute;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegistryObject;

/**
 * The attributes are created and registered in ForgeRegistries.ATTRIBUTES ("forge:...") when this class loads,
 * so the RegistryObjects resolve at once. Entities have them only if their attribute set includes them.
 */
public class ForgeMod {
    /** Extra step height (blocks) added to the entity's own. Default 0. */
    public static final RegistryObject<Attribute> STEP_HEIGHT_ADDITION =
            attribute("step_height_addition", new Attribute("forge.step_height", 0.0, -512.0, 512.0));
    /** Block interaction reach (blocks). Default 4.5. */
    public static final RegistryObject<Attribute> BLOCK_REACH =
            attribute("block_reach", new Attribute("forge.block_reach", 4.5, 0.0, 1024.0));
    /** Entity interaction reach (blocks). Default 3. */
    public static final RegistryObject<Attribute> ENTITY_REACH =
            attribute("entity_reach", new Attribute("forge.entity_reach", 3.0, 0.0, 1024.0));

    private static RegistryObject<Attribute> attribute(String name, Attribute attribute) {
        ResourceLocation id = new ResourceLocation("forge", name);
        // Registered at once here; Forge uses a deferred register during mod loading.
        ForgeRegistries.ATTRIBUTES.register(id, attribute);
        return RegistryObject.create(id, ForgeRegistries.ATTRIBUTES);
    }
}
