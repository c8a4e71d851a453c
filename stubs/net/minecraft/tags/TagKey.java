// Stand-in for the host's net.minecraft.tags.TagKey: names a tag; which items or blocks it holds is bound on them.
package net.minecraft.tags;

import net.minecraft.resources.ResourceLocation;

public record TagKey<T>(ResourceLocation f_203868_) {
    public static <T> TagKey<T> of(String namespace, String path) {
        return new TagKey<>(new ResourceLocation(namespace, path));
    }
}
