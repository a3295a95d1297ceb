// Stand-in of Minecraft's net.minecraft.client.main.Main (starts the game; here a console game read line by line).
package net.minecraft.client.main;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.function.Function;
import net.minecraft.client.KeyMapping;
import net.minecraft.client.Minecraft;
import net.minecraft.client.renderer.GameRenderer;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.animal.Wolf;
import net.minecraft.world.entity.monster.RangedAttackMob;
import net.minecraft.world.entity.npc.AbstractVillager;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.context.BlockPlaceContext;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.entity.living.LivingEntityUseItemEvent;
import net.minecraftforge.event.entity.player.PlayerInteractEvent;
import net.minecraftforge.event.level.BlockEvent;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.IForgeRegistry;
import org.lwjgl.glfw.GLFW;

/**
 * The console game: starts the client with its integrated server and one op player, then reads one verb a line
 * (see the README). Chat and action-bar messages are printed as "[chat] ..." and "[bar] ...", a frame's HUD text as
 * "[hud] ...", a bad line as "? reason". Lines starting with # are ignored.
 */
public class Main {
    private static final Map<String, Integer> KEYS = Map.of("ability", GLFW.GLFW_KEY_X,
            "fourth", GLFW.GLFW_KEY_R, "ultimate", GLFW.GLFW_KEY_V);
    private final PrintStream out;
    private final Minecraft minecraft;

    /** Host: starts the game and a world; messages to the player are printed on out. */
    public Main(PrintStream out) {
        this.out = out;
        ServerPlayer.chatSink = (p, c) -> out.println("[chat] " + plain(c.getString()));
        ServerPlayer.barSink = (p, c) -> out.println("[bar] " + plain(c.getString()));
        minecraft = Minecraft.start();
        // The player name is fixed to "Player" in this stub, whereas Minecraft's Main takes the
        // username from its launch options.
        minecraft.startIntegratedServer("Player");
    }

    /**
     * args is never read in this stub, unlike Minecraft's Main, which parses its launch options
     * from it. Here standard input drives the game one line at a time through run. When input ends
     * without a quit, "quit" is run once more so the integrated server is still stopped.
     */
    public static void main(String[] args) throws Exception {
        Main game = new Main(System.out);
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8));
        String line;
        while ((line = in.readLine()) != null) {
            if (!game.run(line)) return;
        }
        game.run("quit");
    }

    /** Runs one console line; false once the game has quit. */
    public boolean run(String line) {
        line = line.strip();
        if (line.isEmpty() || line.startsWith("#")) return true;
        if (minecraft.server == null) {
            out.println("? the game has quit");
            return false;
        }
        String[] a = line.split("\\s+");
        try {
            return verb(line, a);
        } catch (NumberFormatException e) {
            out.println("? not a number: " + e.getMessage().replace("For input string: ", ""));
        } catch (IllegalArgumentException e) {
            out.println("? " + e.getMessage());
        }
        return true;
    }

    private boolean verb(String line, String[] a) {
        ServerPlayer player = minecraft.serverPlayer();
        ServerLevel level = minecraft.server.m_129783_();
        if (line.startsWith("/")) {
            minecraft.server.m_129892_().m_230957_(player.createCommandSourceStack(), line);
            return true;
        }
        switch (a[0]) {
            case "tick" -> {
                int n = a.length > 1 ? Integer.parseInt(a[1]) : 1;
                for (int i = 0; i < n; i++) minecraft.runTick();
            }
            case "key" -> {
                Integer key = KEYS.get(arg(a, 1, "key ability|fourth|ultimate"));
                if (key == null) throw new IllegalArgumentException("no such key: " + a[1]);
                KeyMapping.clickKey(key);
                minecraft.runTick();
            }
            case "sneak", "walk" -> {
                String s = arg(a, 1, a[0] + " on|off");
                if (!s.equals("on") && !s.equals("off")) throw new IllegalArgumentException(a[0] + " on|off");
                (a[0].equals("sneak") ? minecraft.f_91066_.keyShift : minecraft.f_91066_.keyUp).setDown(s.equals("on"));
                minecraft.runTick();
            }
            case "look" -> {
                float yaw = Float.parseFloat(arg(a, 1, "look <yaw> <pitch>"));
                float pitch = Float.parseFloat(arg(a, 2, "look <yaw> <pitch>"));
                minecraft.f_91074_.m_146922_(yaw);
                minecraft.f_91074_.m_146926_(pitch);
                minecraft.f_91074_.m_5616_(yaw);
                player.m_146922_(yaw);
                player.m_146926_(pitch);
                player.m_5616_(yaw);
            }
            case "tp" -> {
                Vec3 p = vec(a, 1, "tp <x> <y> <z>");
                player.m_6021_(p.f_82479_, p.f_82480_, p.f_82481_);
                minecraft.runTick();
            }
            case "time" -> {
                String t = arg(a, 1, "time day|night");
                if (!t.equals("day") && !t.equals("night")) throw new IllegalArgumentException("time day|night");
                long day = level.getDayTime() / 24000L * 24000L;
                level.setDayTime(day + (t.equals("day") ? 1000L : 13000L));
            }
            case "spawn" -> {
                String usage = "spawn <zombie|skeleton|spider|creeper|villager|wolf> <x> <y> <z>";
                EntityType<?> type = switch (arg(a, 1, usage)) {
                    case "zombie" -> EntityType.ZOMBIE;
                    case "skeleton" -> EntityType.SKELETON;
                    case "spider" -> EntityType.SPIDER;
                    case "creeper" -> EntityType.CREEPER;
                    case "villager" -> EntityType.VILLAGER;
                    case "wolf" -> EntityType.WOLF;
                    default -> throw new IllegalArgumentException(usage);
                };
                Vec3 p = vec(a, 2, usage);
                Entity e = type.m_20615_(level);
                e.m_7678_(p.f_82479_, p.f_82480_, p.f_82481_, 0.0F, 0.0F);
                level.m_7967_(e);
                out.println("spawned " + type.getId() + " #" + e.m_19879_());
            }
            case "attack" -> {
                Entity target = entity(level, player, arg(a, 1, "attack <entity id> [times]"));
                int times = a.length > 2 ? Integer.parseInt(a[2]) : 1;
                for (int i = 0; i < times; i++) {
                    if (i > 0) for (int t = 0; t < 10; t++) minecraft.runTick();
                    if (target.m_213877_()) break;
                    player.m_21011_(InteractionHand.MAIN_HAND, true);
                    player.attack(target);
                }
                minecraft.runTick();
            }
            case "attacked-by" -> {
                Entity attacker = entity(level, player, arg(a, 1, "attacked-by <entity id>"));
                if (!(attacker instanceof Mob mob)) throw new IllegalArgumentException(attacker.getType().getId() + " does not attack");
                mob.m_21391_(player, 30.0F, 30.0F);
                if (mob instanceof RangedAttackMob ranged) ranged.m_6504_(player, 1.0F);
                else mob.m_7327_(player);
                out.println("#" + mob.m_19879_() + " " + mob.getType().getId() + " attacks you");
                minecraft.runTick();
            }
            case "use" -> {
                if (a.length == 2) {
                    useEntity(entity(level, player, a[1]), player);
                    minecraft.runTick();
                    return true;
                }
                BlockPos pos = pos(a, 1, "use <x> <y> <z>");
                BlockHitResult hit = new BlockHitResult(Vec3.m_82512_(pos).m_82520_(0.0, 0.5, 0.0), Direction.UP, pos, false);
                if (!MinecraftForge.EVENT_BUS.post(new PlayerInteractEvent.RightClickBlock(player, InteractionHand.MAIN_HAND, pos, hit))) {
                    BlockState state = level.m_8055_(pos);
                    out.println("used " + state.getBlock().getId() + ": "
                            + state.getBlock().m_6227_(state, level, pos, player, InteractionHand.MAIN_HAND, hit));
                }
                minecraft.runTick();
            }
            case "break" -> {
                BlockPos pos = pos(a, 1, "break <x> <y> <z>");
                BlockState state = level.m_8055_(pos);
                if (state.m_60795_()) throw new IllegalArgumentException("nothing to break there");
                if (state.m_60800_(level, pos) < 0) throw new IllegalArgumentException(state.getBlock().getId() + " cannot be broken");
                if (!MinecraftForge.EVENT_BUS.post(new BlockEvent.BreakEvent(level, pos, state, player))) {
                    level.m_7471_(pos, false);
                    out.println("broke " + state.getBlock().getId());
                }
                minecraft.runTick();
            }
            case "place" -> {
                String usage = "place <block> <x> <y> <z>";
                Block block = block(arg(a, 1, usage));
                BlockPos pos = pos(a, 2, usage);
                ItemStack stack = new ItemStack(block);
                BlockPlaceContext ctx = new BlockPlaceContext(level, player, InteractionHand.MAIN_HAND, stack,
                        new BlockHitResult(Vec3.m_82512_(pos), Direction.UP, pos, false));
                if (!ctx.canPlace()) throw new IllegalArgumentException("no room at " + at(pos));
                BlockState state = block.m_5573_(ctx);
                if (state == null) throw new IllegalArgumentException(block.getId() + " cannot be placed there");
                if (!level.m_7731_(ctx.getClickedPos(), state, 3)) {
                    throw new IllegalArgumentException(block.getId() + " cannot be placed at " + at(ctx.getClickedPos()));
                }
                out.println("placed " + state);
                minecraft.runTick();
            }
            case "give" -> {
                Item item = item(arg(a, 1, "give <item> [count]"));
                int count = a.length > 2 ? Integer.parseInt(a[2]) : 1;
                player.m_150109_().add(new ItemStack(item, count));
                out.println("gave " + count + " " + item.getId());
            }
            case "eat" -> {
                Item item = item(arg(a, 1, "eat <food>"));
                if (!item.isEdible()) throw new IllegalArgumentException(item.getId() + " is not food");
                ItemStack stack = takeOne(player, item);
                MinecraftForge.EVENT_BUS.post(new LivingEntityUseItemEvent.Finish(player, new ItemStack(item), 32, stack));
                out.println("ate " + item.getId());
                minecraft.runTick();
            }
            case "die" -> {
                player.kill();
                out.println(player.m_21223_() <= 0 ? "you died" : "you are still alive");
                minecraft.runTick();
            }
            case "respawn" -> {
                if (player.m_6084_()) throw new IllegalArgumentException("you are alive");
                minecraft.respawn();
                out.println("respawned");
                minecraft.runTick();
            }
            case "block" -> {
                BlockPos pos = pos(a, 1, "block <x> <y> <z>");
                out.println(at(pos) + " " + level.m_8055_(pos));
            }
            case "find" -> {
                Block block = block(arg(a, 1, "find <block>"));
                List<BlockPos> found = level.findChanged(block, player.m_20183_(), 128);
                if (found.isEmpty()) out.println("no " + block.getId() + " within 128 blocks");
                for (BlockPos p : found) out.println(block.getId() + " at " + at(p));
            }
            case "status" -> status(player, level);
            case "frame" -> {
                GameRenderer.Frame frame = minecraft.gameRenderer.renderFrame(1.0F);
                frame.hud().forEach(t -> out.println("[hud] " + plain(t)));
                out.println("[frame] " + frame.worldVertices() + " vertices in the world pass");
            }
            case "quit" -> {
                minecraft.stopIntegratedServer();
                out.println("bye");
                return false;
            }
            default -> throw new IllegalArgumentException("unknown verb: " + a[0]);
        }
        return true;
    }

    private void status(ServerPlayer player, ServerLevel level) {
        out.printf(Locale.ROOT, "player #%d at %.2f %.2f %.2f, health %.1f/%.1f, %s%s%n", player.m_19879_(),
                player.m_20185_(), player.m_20186_(), player.m_20189_(), player.m_21223_(), player.m_21233_(),
                player.m_150110_().f_35935_ ? "flying" : "not flying",
                player.m_150110_().f_35936_ ? " (may fly)" : "");
        effects(player);
        out.printf(Locale.ROOT, "time %d (%s)%n", level.getDayTime(), level.m_46462_() ? "night" : "day");
        for (Level.Sound s : level.sounds) {
            if (level.m_46467_() - s.time() <= 40 && player.m_20238_(Vec3.m_82512_(s.pos())) <= 16 * 16) {
                out.println("heard " + s.sound() + " at " + at(s.pos()));
            }
        }
        for (Entity e : level.m_6443_(Entity.class, player.m_20191_().m_82400_(32.0), e -> e != player)) {
            String health = e instanceof LivingEntity l ? String.format(Locale.ROOT, ", health %.1f", l.m_21223_()) : "";
            out.printf(Locale.ROOT, "#%d %s at %.2f %.2f %.2f%s%n", e.m_19879_(), e.getType().getId(),
                    e.m_20185_(), e.m_20186_(), e.m_20189_(), health);
            if (e instanceof LivingEntity l) effects(l);
        }
    }

    private void effects(LivingEntity entity) {
        for (MobEffectInstance e : entity.getActiveEffects()) {
            out.printf(Locale.ROOT, "effect %s %d for %d ticks%n", e.getEffect(), e.getAmplifier() + 1, e.getDuration());
        }
    }

    /** Right-click on an entity: a villager trades once, a wolf is fed a bone from the inventory. */
    private void useEntity(Entity target, ServerPlayer player) {
        String what = "#" + target.m_19879_() + " " + target.getType().getId();
        if (target instanceof AbstractVillager villager) {
            villager.trade(player, "one trade");
            out.println("traded with " + what);
        } else if (target instanceof Wolf wolf) {
            takeOne(player, Items.BONE);
            out.println("fed a bone to " + what + (wolf.feedBone(player) ? ": tamed" : ": not tamed"));
        } else {
            throw new IllegalArgumentException("nothing to do with " + what);
        }
    }

    /** Takes one of the item out of the player's inventory; returns what is left of its stack. */
    private static ItemStack takeOne(ServerPlayer player, Item item) {
        int slot = player.m_150109_().findSlot(item);
        if (slot < 0) throw new IllegalArgumentException("no " + item.getId() + " in the inventory");
        ItemStack stack = player.m_150109_().f_35974_.get(slot);
        stack.m_41774_(1);
        if (stack.getCount() <= 0) player.m_150109_().f_35974_.set(slot, ItemStack.EMPTY);
        return stack;
    }

    /** An entity of the level by its id, not the player. */
    private static Entity entity(ServerLevel level, ServerPlayer player, String id) {
        Entity e = level.m_6815_(Integer.parseInt(id));
        if (e == null || e == player) throw new IllegalArgumentException("no such entity: " + id);
        return e;
    }

    /** The text without its formatting codes, as the console shows no colours. */
    private static String plain(String text) {
        return text.replaceAll("\u00a7.", "");
    }

    private static String at(BlockPos p) {
        return p.m_123341_() + " " + p.m_123342_() + " " + p.m_123343_();
    }

    private static String arg(String[] a, int i, String usage) {
        if (i >= a.length) throw new IllegalArgumentException(usage);
        return a[i];
    }

    private static Vec3 vec(String[] a, int i, String usage) {
        return new Vec3(Double.parseDouble(arg(a, i, usage)), Double.parseDouble(arg(a, i + 1, usage)),
                Double.parseDouble(arg(a, i + 2, usage)));
    }

    private static BlockPos pos(String[] a, int i, String usage) {
        Vec3 v = vec(a, i, usage);
        return BlockPos.m_274561_(v.f_82479_, v.f_82480_, v.f_82481_);
    }

    private static Block block(String name) {
        return lookup(name, ForgeRegistries.BLOCKS, Blocks::byName, "block");
    }

    private static Item item(String name) {
        return lookup(name, ForgeRegistries.ITEMS, Items::byName, "item");
    }

    /** A vanilla name ("stone", "minecraft:stone") or one of the mod's ("meteorite_core", "mitavo:meteorite_core"). */
    private static <T> T lookup(String name, IForgeRegistry<T> registry, Function<String, T> vanilla, String kind) {
        T found = name.contains(":") ? registry.getValue(new ResourceLocation(name)) : null;
        if (found == null) found = vanilla.apply(name);
        if (found == null) found = registry.getValue(new ResourceLocation("mitavo", name));
        if (found == null) throw new IllegalArgumentException("no such " + kind + ": " + name);
        return found;
    }
}
