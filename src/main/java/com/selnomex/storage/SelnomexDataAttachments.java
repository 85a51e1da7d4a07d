/*
 * Registers two attachment types in the "selnomex" namespace, named "pet" and "player". Each holds
 * a CompoundTag that defaults to an empty tag and is saved under a "data" field. The suppliers
 * resolve only once the ATTACHMENTS register has been hooked into loading.
 */
package com.selnomex.storage;

import java.util.function.Supplier;

import net.minecraft.nbt.CompoundTag;
import net.neoforged.neoforge.attachment.AttachmentType;
import net.neoforged.neoforge.registries.DeferredRegister;
import net.neoforged.neoforge.registries.NeoForgeRegistries;

public final class SelnomexDataAttachments {
    public static final DeferredRegister<AttachmentType<?>> ATTACHMENTS =
            DeferredRegister.create(NeoForgeRegistries.ATTACHMENT_TYPES, "selnomex");

    /**
     * The default supplier builds a new empty tag for each holder, so a holder with nothing saved
     * reads as an empty compound.
     */
    public static final Supplier<AttachmentType<CompoundTag>> PET =
            ATTACHMENTS.register("pet", () -> AttachmentType.builder(CompoundTag::new)
                    .serialize(CompoundTag.CODEC.fieldOf("data")).build());
    public static final Supplier<AttachmentType<CompoundTag>> PLAYER =
            ATTACHMENTS.register("player", () -> AttachmentType.builder(CompoundTag::new)
                    .serialize(CompoundTag.CODEC.fieldOf("data")).build());

    private SelnomexDataAttachments() {
    }
}
