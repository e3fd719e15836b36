// Hilt's component for the build, in two javac passes (pom.xml: java-compile, then hilt-component):
// Hilt_PellatiaApplication builds the component that Dagger's processor makes from PellatiaApplication_HiltComponents.
// For the first pass this writes a placeholder of that class; the second pass runs Dagger over the components
// file with the first pass's classes on the class path, and Dagger's class replaces the placeholder.
def app = new File(project.build.directory, 'in-build/net/ixdavel/pellatia/app')
if (!new File(app, 'PellatiaApplication_HiltComponents.java').exists() || !new File(app, 'Hilt_PellatiaApplication.java').exists()) return
// The first pass compiles the components file too; without its status from a last run, the second pass compiles it again.
new File(project.build.directory, 'maven-status/maven-compiler-plugin/compile/hilt-component').deleteDir()
def dir = new File(project.build.directory, 'generated-sources/hilt-placeholder')
def file = new File(dir, 'net/ixdavel/pellatia/app/DaggerPellatiaApplication_HiltComponents_SingletonC.java')
file.parentFile.mkdirs()
file.text = '''package net.ixdavel.pellatia.app;

// Placeholder for the first javac pass only: the hilt-component pass replaces it with the class Dagger makes.
public final class DaggerPellatiaApplication_HiltComponents_SingletonC {
  public static Builder builder() {
    throw new IllegalStateException("Dagger's component was not generated");
  }

  public static final class Builder {
    public Builder applicationContextModule(dagger.hilt.android.internal.modules.ApplicationContextModule module) {
      return this;
    }

    public PellatiaApplication_HiltComponents.SingletonC build() {
      throw new IllegalStateException("Dagger's component was not generated");
    }
  }
}
'''
project.addCompileSourceRoot(dir.path)
