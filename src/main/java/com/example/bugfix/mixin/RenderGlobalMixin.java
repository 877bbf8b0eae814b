/*
 * Replaces vanilla's drawing of the translucent pass with sorted drawing through
 * TranslucentSortHooks, and empties the hooks' captures when the renderers are reloaded. The
 * pass-1 inject runs at the head of func_72724_a and cancels it by setting a return value. With
 * OptiFine present it hands the raw range to the OptiFine path; otherwise it collects the visible
 * sections itself and draws them between func_78463_b and func_78483_a. Both injects act only
 * while BugFixConfig.fixTranslucentChunkBorder is on, so turning it off leaves vanilla behaviour.
 */
package com.example.bugfix.mixin;

import com.example.bugfix.core.BugFixConfig;
import com.example.bugfix.core.TranslucentSortHooks;

import cpw.mods.fml.client.FMLClientHandler;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.client.Minecraft;
import net.minecraft.client.renderer.RenderGlobal;
import net.minecraft.client.renderer.RenderList;
import net.minecraft.client.renderer.WorldRenderer;

import optifine.OptiFine;

import org.spongepowered.asm.mixin.Final;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

/**
 * Draws render pass 1 through the sorted hooks, and drops every capture when the renderers are reloaded.
 */
@Mixin(RenderGlobal.class)
public abstract class RenderGlobalMixin
{
    @Shadow
    @Final
    private Minecraft mc;

    @Shadow
    private WorldRenderer[] sortedWorldRenderers;

    /**
     * Only index 0 is used, as the render list the sorted sections are drawn with.
     */
    @Shadow
    @Final
    private RenderList[] allRenderLists;

    @Shadow
    private boolean occlusionEnabled;

    @Inject(method = "func_72712_a", at = @At("HEAD"))
    private void bugfix$clearCaptures(CallbackInfo callbackInfo)
    {
        // Captures are cleared only while the fix is on, so captures made before it was switched
        // off survive a reload made while it is off.
        if(BugFixConfig.fixTranslucentChunkBorder)
        {
            TranslucentSortHooks.clearAll();
        }
    }

    /**
     * Pass 1 of renderSortedRenderers: returns how many sections were handed on, as the vanilla method does.
     */
    @Inject(method = "func_72724_a", at = @At("HEAD"), cancellable = true)
    private void bugfix$renderTranslucentPass(int startIndex, int endIndex, int pass, double partialTicks, CallbackInfoReturnable<Integer> callbackInfo)
    {
        // Returning without a return value lets the vanilla body run, for pass 0 and whenever the
        // fix is off.
        if(pass != 1 || !BugFixConfig.fixTranslucentChunkBorder)
        {
            return;
        }

        if(FMLClientHandler.instance().hasOptifine())
        {
            // No list is built on this path: the hooks get the whole index range, the occlusion
            // flag and OptiFine's two global chunk offsets, and their result becomes the return
            // value.
            callbackInfo.setReturnValue(TranslucentSortHooks.prepareAndRenderOptiFine(sortedWorldRenderers, startIndex, endIndex,
                    occlusionEnabled, partialTicks, OptiFine.globalChunkOffsetX, OptiFine.globalChunkOffsetZ));
            return;
        }

        // The sections vanilla would draw in this range.
        List<WorldRenderer> renderers = new ArrayList<WorldRenderer>();

        for(int i = startIndex; i < endIndex; ++i)
        {
            WorldRenderer renderer = sortedWorldRenderers[i];

            // A section is kept only if field_78928_m[1] is false, field_78927_l is true,
            // field_78936_t is true whenever occlusion is on, and func_78909_a(1) is not negative.
            if(!renderer.field_78928_m[1] && renderer.field_78927_l && (!occlusionEnabled || renderer.field_78936_t) && renderer.func_78909_a(1) >= 0)
            {
                renderers.add(renderer);
            }
        }

        mc.field_71460_t.func_78463_b(partialTicks);

        try
        {
            TranslucentSortHooks.prepareAndRender(renderers, allRenderLists[0], partialTicks);
        }
        finally
        {
            // In the finally, so func_78483_a still undoes func_78463_b when drawing throws.
            mc.field_71460_t.func_78483_a(partialTicks);
        }

        // The count of sections that passed the filter, e.g. 3 out of a range of 10, as the
        // vanilla method would return.
        callbackInfo.setReturnValue(renderers.size());
    }
}
