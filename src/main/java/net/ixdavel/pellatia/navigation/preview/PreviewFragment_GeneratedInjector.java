/*
 * Declares one method that injects dependencies into a given PreviewFragment.
 */
package net.ixdavel.pellatia.navigation.preview;

public interface PreviewFragment_GeneratedInjector {
    void injectPreviewFragment(
            PreviewFragment previewFragment);
}
