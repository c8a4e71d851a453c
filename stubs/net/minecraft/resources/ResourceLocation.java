// Stand-in for the host's net.minecraft.resources.ResourceLocation: a namespaced id.
package net.minecraft.resources;

/**
 * No character check, unlike the real class, which throws on invalid ids.
 */
public record ResourceLocation(String namespace, String path) {
    public String m_135827_() {
        return namespace;
    }

    public String getPath() {
        return path;
    }

    @Override
    public String toString() {
        return namespace + ":" + path;
    }
}
