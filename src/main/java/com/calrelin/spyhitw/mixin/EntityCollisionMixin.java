/*
 * Adds the client-only moving walls to the local player's collision shapes, so the player collides
 * with walls the server sends as data only. It hooks the return of the static method that gathers
 * collision shapes for an entity's movement box. For each wall component it rebuilds the block
 * shape at the current wall position without partial ticks, stretches it along the wall's
 * velocity, and keeps it only if it is near the player's box. Block states are resolved with the
 * same type and facing rules as ClientWallRenderer, and both use the same half-block X/Z offset so
 * that collision lines up with the drawn block.
 */
package com.calrelin.spyhitw.mixin;

import com.calrelin.spyhitw.game.ClientWallManager;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.class_1297;
import net.minecraft.class_1657;
import net.minecraft.class_1937;
import net.minecraft.class_2248;
import net.minecraft.class_2338;
import net.minecraft.class_2350;
import net.minecraft.class_238;
import net.minecraft.class_247;
import net.minecraft.class_2482;
import net.minecraft.class_2510;
import net.minecraft.class_259;
import net.minecraft.class_265;
import net.minecraft.class_2680;
import net.minecraft.class_2771;
import net.minecraft.class_2960;
import net.minecraft.class_7923;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Mixin(class_1297.class)
public abstract class EntityCollisionMixin {

    @Inject(method = "method_59920", at = @At("RETURN"), cancellable = true)
    private static void onFindCollisionsForMovement(class_1297 entity, class_1937 world, List<class_265> entityCollisions, class_238 box, CallbackInfoReturnable<List<class_265>> cir) {
        // Only players are affected; every other entity keeps the vanilla result.
        if (!(entity instanceof class_1657 player)) return;
        // Spectators are skipped, and the world check limits this to the client-side world, where
        // ClientWallManager holds its data.
        if (player.method_7325() || !world.method_8608()) return;

        List<class_265> wallCollisionShapes = new ArrayList<>();
        
        // 获取所有活动墙体
        for (ClientWallManager.ClientWallInstance wall : ClientWallManager.getInstance().getActiveWalls()) {
            double wx = wall.getInterpolatedX(0.0f); // mixin中不使用partialTicks，用当前位置即可
            double wy = wall.getInterpolatedY(0.0f);
            double wz = wall.getInterpolatedZ(0.0f);

            for (ClientWallManager.ClientWallComponent comp : wall.components) {
                double blockX = wx + comp.offsetX;
                double blockY = wy + comp.offsetY;
                double blockZ = wz + comp.offsetZ;

                // State resolution mirrors ClientWallRenderer: a bare id in the minecraft
                // namespace, a slab half for types 1 and 2, and a stair facing for type 3.
                class_2248 block = class_7923.field_41175.method_63535(class_2960.method_60655("minecraft", comp.blockId));
                class_2680 state = block.method_9564();

                // 解析状态
                if (comp.type == 1) {
                    if (state.method_28498(class_2482.field_11501)) {
                        state = state.method_11657(class_2482.field_11501, class_2771.field_12681);
                    }
                } else if (comp.type == 2) {
                    if (state.method_28498(class_2482.field_11501)) {
                        state = state.method_11657(class_2482.field_11501, class_2771.field_12679);
                    }
                } else if (comp.type == 3) {
                    if (state.method_28498(class_2510.field_11571)) {
                        class_2350 facing = class_2350.field_11043;
                        if (comp.facing == 1) facing = class_2350.field_11035;
                        else if (comp.facing == 2) facing = class_2350.field_11034;
                        else if (comp.facing == 3) facing = class_2350.field_11039;
                        state = state.method_11657(class_2510.field_11571, facing);
                    }
                }

                class_265 blockShape;
                String blockIdLower = comp.blockId.toLowerCase();
                // This is substring matching, so any id containing these words, for example a
                // fence gate, gets a synthetic thin box instead of the block's own shape.
                if (blockIdLower.contains("fence") || blockIdLower.contains("wall") || blockIdLower.contains("iron_bars")) {
                    // 根据墙体移动方向构建薄碰撞体
                    double minX = 0.0, maxX = 1.0;
                    double minZ = 0.0, maxZ = 1.0;
                    double minY = 0.0, maxY = 1.0; // 铁栏杆碰撞高度为整格1.0，围栏和墙为1.5

                    if (blockIdLower.contains("fence") || blockIdLower.contains("wall")) {
                        maxY = 1.5;
                    }

                    // Any nonzero Z velocity selects the Z-thin layout, even on a diagonal. A wall
                    // with no velocity at all is treated as moving along X.
                    boolean alongZ = wall.vz != 0;

                    if (alongZ) {
                        // 沿Z方向移动，X方向上保持全宽，Z方向上厚度收窄
                        minX = 0.0;
                        maxX = 1.0;
                        if (blockIdLower.contains("fence")) {
                            // Example: a fence moving along Z gets a box covering X 0 to 1 and Z
                            // 0.375 to 0.625, a quarter block thick and 1.5 high.
                            minZ = 0.375; maxZ = 0.625;
                        } else if (blockIdLower.contains("wall")) {
                            minZ = 0.25; maxZ = 0.75;
                        } else {
                            // 铁栏杆
                            minZ = 0.4375; maxZ = 0.5625;
                        }
                    } else {
                        // 沿X方向移动，Z方向上保持全宽，X方向上厚度收窄
                        minZ = 0.0;
                        maxZ = 1.0;
                        if (blockIdLower.contains("fence")) {
                            minX = 0.375; maxX = 0.625;
                        } else if (blockIdLower.contains("wall")) {
                            minX = 0.25; maxX = 0.75;
                        } else {
                            // 铁栏杆
                            minX = 0.4375; maxX = 0.5625;
                        }
                    }
                    blockShape = class_259.method_1081(minX, minY, minZ, maxX, maxY, maxZ);
                } else {
                    // Other blocks use the collision shape of the resolved state at a fixed origin
                    // position, so the result does not depend on where the wall actually is.
                    blockShape = state.method_26220(world, class_2338.field_10980);
                }
                // Components with an empty shape add nothing.
                if (blockShape.method_1110()) continue;

                List<class_265> parts = new ArrayList<>();
                for (class_238 b : blockShape.method_1090()) {
                    double minX = b.field_1323;
                    double maxX = b.field_1320;
                    double minY = b.field_1322;
                    double maxY = b.field_1325;
                    double minZ = b.field_1321;
                    double maxZ = b.field_1324;

                    // Each box is stretched on its leading side by one tick of velocity plus 0.1,
                    // covering the space the wall reaches before the next tick. Example: vx 0.5
                    // turns X 0 to 1 into 0 to 1.6, and vx -0.5 gives -0.6 to 1. Y is never
                    // stretched.
                    if (wall.vx > 0) {
                        maxX += wall.vx + 0.1;
                    } else if (wall.vx < 0) {
                        minX += wall.vx - 0.1;
                    }

                    if (wall.vz > 0) {
                        maxZ += wall.vz + 0.1;
                    } else if (wall.vz < 0) {
                        minZ += wall.vz - 0.1;
                    }

                    parts.add(class_259.method_1081(minX, minY, minZ, maxX, maxY, maxZ));
                }
                // The stretched boxes are combined with OR into one shape, starting from an empty
                // shape.
                class_265 expandedShape = class_259.method_1073();
                for (class_265 part : parts) {
                    expandedShape = class_259.method_1082(expandedShape, part, class_247.field_1366);
                }

                // Offset to world coordinates
                class_265 offsetShape = expandedShape.method_1096(blockX - 0.5, blockY, blockZ - 0.5);

                // Intersects check
                class_265 playerShape = class_259.method_1078(box.method_1014(0.1));
                if (class_259.method_1074(offsetShape, playerShape, class_247.field_16896)) {
                    wallCollisionShapes.add(offsetShape);
                }
            }
        }

        if (!wallCollisionShapes.isEmpty()) {
            // When any wall is near, a new list is built from the vanilla result plus the wall
            // shapes and becomes the return value. Otherwise the original result is left
            // untouched.
            List<class_265> finalShapes = new ArrayList<>(cir.getReturnValue());
            finalShapes.addAll(wallCollisionShapes);
            cir.setReturnValue(finalShapes);
        }
    }
}
