package net.ixdavel.pellatia.app;

/**
 * The singleton component implements this to fill PellatiaApplication's injected fields.
 */
public interface PellatiaApplication_GeneratedInjector {
  void injectPellatiaApplication(PellatiaApplication pellatiaApplication);
}
