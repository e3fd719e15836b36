/*
 * Provides the WorkflowManager by calling BaseMapActivityModule.provideWorkflowManager, which
 * takes no injected arguments, so the factory holds only the module.
 */
package net.ixdavel.pellatia.app;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import net.ixdavel.pellatia.core.common.workflow.WorkflowManager;

public final class BaseMapActivityModule_ProvideWorkflowManagerFactory implements Factory<WorkflowManager> {
  private final BaseMapActivityModule module;

  public BaseMapActivityModule_ProvideWorkflowManagerFactory(BaseMapActivityModule module) {
    this.module = module;
  }

  @Override
  public WorkflowManager get() {
    return provideWorkflowManager(module);
  }

  public static BaseMapActivityModule_ProvideWorkflowManagerFactory create(
      BaseMapActivityModule module) {
    return new BaseMapActivityModule_ProvideWorkflowManagerFactory(module);
  }

  public static WorkflowManager provideWorkflowManager(BaseMapActivityModule instance) {
    // Each call asks the module again and fails with NullPointerException if the module returns
    // null.
    return Preconditions.checkNotNullFromProvides(instance.provideWorkflowManager());
  }
}
