/*
 * Draws every active wall each frame after entities, as ordinary block models at the walls'
 * extrapolated positions. For each wall snapshot it computes the frame position using the partial
 * tick. For each component it then looks up the block by id, applies the slab half or stair facing
 * from the type and facing codes, and renders the state translated relative to the camera. Nothing
 * is cached, so the block lookup and state building repeat every frame for every component.
 */
package com.calrelin.spyhitw.game;

import net.fabricmc.fabric.api.client.rendering.v1.world.WorldRenderContext;
import net.fabricmc.fabric.api.client.rendering.v1.world.WorldRenderEvents;
import net.minecraft.class_2248;
import net.minecraft.class_2350;
import net.minecraft.class_243;
import net.minecraft.class_2482;
import net.minecraft.class_2510;
import net.minecraft.class_2680;
import net.minecraft.class_2771;
import net.minecraft.class_2960;
import net.minecraft.class_310;
import net.minecraft.class_4587;
import net.minecraft.class_4597;
import net.minecraft.class_4608;
import net.minecraft.class_776;
import net.minecraft.class_7923;

public class ClientWallRenderer {

    public static void registerRenderer() {
        WorldRenderEvents.AFTER_ENTITIES.register((WorldRenderContext context) -> {
            class_310 mc = class_310.method_1551();
            if (mc.field_1687 == null) return;

            class_776 dispatcher = mc.method_1541();
            class_4587 poseStack = context.matrices();
            class_4597 consumers = context.consumers();
            
            // The camera position is subtracted from each block position below because the pose
            // stack is camera-relative at this stage.
            class_243 cameraPos = mc.field_1773.method_19418().method_71156();
            // The partial tick lets walls move smoothly between client ticks, using the same
            // formula that ClientWallInstance uses for extrapolation.
            float partialTicks = mc.method_61966().method_60637(true);

            // 遍历所有的活动墙
            for (ClientWallManager.ClientWallInstance wall : ClientWallManager.getInstance().getActiveWalls()) {
                // 墙体当前插值后的世界坐标
                double wx = wall.getInterpolatedX(partialTicks);
                double wy = wall.getInterpolatedY(partialTicks);
                double wz = wall.getInterpolatedZ(partialTicks);

                for (ClientWallManager.ClientWallComponent comp : wall.components) {
                    // 组件世界坐标
                    double blockX = wx + comp.offsetX;
                    double blockY = wy + comp.offsetY;
                    double blockZ = wz + comp.offsetZ;

                    // 按方块ID查找方块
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
                            // Facing code 0, and any unknown code, falls back to north; codes 1, 2
                            // and 3 give south, east and west.
                            class_2350 facing = class_2350.field_11043;
                            if (comp.facing == 1) facing = class_2350.field_11035;
                            else if (comp.facing == 2) facing = class_2350.field_11034;
                            else if (comp.facing == 3) facing = class_2350.field_11039;
                            state = state.method_11657(class_2510.field_11571, facing);
                        }
                    }

                    // Push and pop bracket each block so that translations do not build up across
                    // components.
                    poseStack.method_22903();
                    // 世界坐标减去相机坐标
                    poseStack.method_22904(
                        blockX - cameraPos.field_1352 - 0.5,
                        blockY - cameraPos.field_1351,
                        blockZ - cameraPos.field_1350 - 0.5
                    );

                    // 渲染方块状态
                    dispatcher.method_3353(state, poseStack, consumers, 15728880, class_4608.field_21444);
                    poseStack.method_22909();
                }
            }
        });
    }
}
