/*
 * Declares the block and block-entity registers for the mitavo namespace: two plain Block
 * instances, the MeteoriteCoreBlock, and the CORE_BE type that CoreBlockEntity's constructor
 * reads. Each entry is built lazily inside a supplier. CORE_BE's supplier calls
 * METEORITE_CORE.get(), so the core block has to exist before the block-entity type is built.
 */
package net.mitavo.block;

import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.SoundType;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.material.MapColor;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegistryObject;

public class ModBlocks {
    public static final DeferredRegister<Block> BLOCKS =
            DeferredRegister.create(ForgeRegistries.BLOCKS, "mitavo");
    public static final DeferredRegister<BlockEntityType<?>> BLOCK_ENTITIES =
            DeferredRegister.create(ForgeRegistries.BLOCK_ENTITY_TYPES, "mitavo");

    public static final RegistryObject<Block> ALIEN_ROCK = BLOCKS.register("alien_rock",
            () -> new Block(BlockBehaviour.Properties.m_284310_()
                    .m_284180_(MapColor.f_283889_)
                    .m_60913_(2.0f, 6.0f)
                    .m_60999_()
                    .m_60918_(SoundType.f_154677_)));

    public static final RegistryObject<Block> ALIEN_CRUST = BLOCKS.register("alien_crust",
            () -> new Block(BlockBehaviour.Properties.m_284310_()
                    .m_284180_(MapColor.f_283931_)
                    .m_60913_(1.5f, 6.0f)
                    .m_60999_()
                    .m_60953_(state -> 10)
                    .m_60918_(SoundType.f_154654_)));

    public static final RegistryObject<Block> METEORITE_CORE = BLOCKS.register("meteorite_core",
            () -> new MeteoriteCoreBlock(BlockBehaviour.Properties.m_284310_()
                    .m_284180_(MapColor.f_283927_)
                    .m_60913_(-1.0f, 3600000.0f)
                    .m_60953_(state -> 15)
                    .m_60918_(SoundType.f_56726_)));

    public static final RegistryObject<BlockEntityType<CoreBlockEntity>> CORE_BE =
            BLOCK_ENTITIES.register("meteorite_core",
                    () -> BlockEntityType.Builder.m_155273_(CoreBlockEntity::new, METEORITE_CORE.get()).m_58966_(null));
}
