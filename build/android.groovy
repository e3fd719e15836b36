// The Android part of the Maven build, run by gmavenplus before the sources compile:
// 1. puts each AAR's classes.jar on the class paths (Maven leaves AARs off them);
// 2. builds the resource table and the R classes with Debian's aapt, from src/main/res and the AARs' resources;
// 3. compiles the R classes into target/classes and tells Robolectric where the resources are;
// 4. writes the library definitions of the licences screen from pom.xml.
import java.util.zip.ZipFile
import javax.tools.ToolProvider
import groovy.xml.XmlSlurper

def target = new File(project.build.directory)
def base = project.basedir
def jarHandler = project.artifacts.find { it.type == 'jar' }.artifactHandler
def framework = project.properties['android.jar']
def aapt = project.properties['aapt']

// Attributes newer than the framework aapt builds against (API 29): the AARs' resources that name them are left out.
def newerAttributes = ~/android:(lStar|windowSplashScreen\w*)/
def newerQualifier = ~/-v(3\d)(-|$)/
def resourceTypes = ['anim', 'animator', 'color', 'drawable', 'font', 'interpolator', 'layout', 'menu', 'mipmap', 'raw', 'transition', 'values', 'xml']

def unzip(File zip, File dir) {
    new ZipFile(zip).withCloseable { z ->
        z.entries().each { e ->
            def out = new File(dir, e.name)
            if (e.directory) { out.mkdirs(); return }
            out.parentFile.mkdirs()
            out.withOutputStream { os -> z.getInputStream(e).withCloseable { os << it } }
        }
    }
}

// aapt reads the resource format of its day: the shorthands and macros that later tools take are written out,
// an attribute that a styleable names twice is named once, and the framework's attributes keep their own format.
def forAapt(String text, String type, Map macros) {
    text = text.replaceAll(/@macro\/([\w.]+)/) { all, name -> macros[name] ?: all }
    if (type != 'values') return text.replace('"@id/', '"@+id/')
    text = text.replaceAll(/(?s)<macro name="[^"]*">.*?<\/macro>/, '')
    text = text.replaceAll(/<id name=/, '<item type="id" name=')
    text = text.replaceAll(/<dimen name="([^"]*)">([\d.]+%)<\/dimen>/, '<item name="$1" type="dimen" format="fraction">$2</item>')
    text = text.replaceAll(/<attr format="[^"]*" name="(android:\w+)"/, '<attr name="$1"')
    def named = null
    text.readLines().findAll { line ->
        if (line.contains('<declare-styleable')) named = [] as Set
        if (line.contains('</declare-styleable')) named = null
        def attr = line =~ /^\s*<attr name="([^"]+)"\s*\/>\s*$/
        !(named != null && attr.find() && !named.add(attr.group(1)))
    }.join('\n')
}

// The licences screen (AboutLibraries) lists the libraries that string resources define: define_<id> and
// library_<id>_* for each library that pom.xml names for the app, license_<id>_* for the licences that its
// POM (or a parent POM) gives. A library of the same name is defined once.
def licences = new File(target, 'licences/values/licences.xml')
def repo = new File(session.localRepository.basedir)
def pomOf = { g, a, v -> new XmlSlurper().parse(new File(repo, "${g.replace('.', '/')}/$a/$v/$a-${v}.pom")) }
def licencesOf
licencesOf = { pom -> pom.licenses.license.size() || !pom.parent.size() ? pom.licenses.license
        : licencesOf(pomOf(pom.parent.groupId.text(), pom.parent.artifactId.text(), pom.parent.version.text())) }
def esc = { String s -> s.trim().replaceAll(/\s+/, ' ').replace('\\', '\\\\').replace("'", "\\'").replace('"', '\\"')
        .replace('&', '&amp;').replace('<', '&lt;').replace('>', '&gt;').replaceAll(/^([@?])/, '\\\\$1') }
def declared = project.dependencies.collect { "${it.groupId}:${it.artifactId}" } as Set
def names = [] as Set
def definitions = [:]
project.artifacts.findAll { it.scope in ['compile', 'runtime'] && "${it.groupId}:${it.artifactId}" in declared }.each { a ->
    def pom = pomOf(a.groupId, a.artifactId, a.baseVersion)
    def name = pom.name.text().trim() ?: a.artifactId
    if (!names.add(name)) return
    def id = "${a.groupId}_${a.artifactId}".replaceAll(/\W/, '_')
    def ids = licencesOf(pom).findAll { it.name.text().trim() }.collect { l ->
        def licence = l.name.text().replaceAll(/\W+/, '_').toLowerCase()
        definitions["define_license_$licence"] = ''
        definitions["license_${licence}_licenseName"] = l.name.text()
        definitions["license_${licence}_licenseWebsite"] = l.url.text()
        licence
    }
    definitions["define_$id"] = ''
    definitions["library_${id}_libraryName"] = name
    definitions["library_${id}_libraryVersion"] = a.version
    definitions["library_${id}_libraryWebsite"] = pom.url.text()
    definitions["library_${id}_licenseIds"] = ids.join(',')
}
licences.parentFile.mkdirs()
licences.setText('<?xml version="1.0" encoding="utf-8"?>\n<resources>\n' + definitions.collect { k, v ->
    "    <string name=\"$k\" translatable=\"false\">${esc(v)}</string>\n" }.join('') + '</resources>\n', 'UTF-8')

def resDirs = [licences.parentFile.parentFile]
def packages = new LinkedHashSet<String>()
project.artifacts.findAll { it.type == 'aar' }.each { a ->
    def dir = new File(target, "aar/${a.groupId}/${a.artifactId}-${a.version}")
    if (!new File(dir, 'AndroidManifest.xml').exists()) unzip(a.file, dir)
    def classes = new File(dir, 'classes.jar')
    if (!classes.exists()) {
        classes.parentFile.mkdirs()
        new java.util.jar.JarOutputStream(new FileOutputStream(classes)).close()
    }
    a.file = classes
    a.artifactHandler = jarHandler
    def manifest = new XmlSlurper().parse(new File(dir, 'AndroidManifest.xml'))
    def res = new File(dir, 'res')
    if (res.directory && res.list().length > 0) {
        def filtered = new File(target, "aar-res/${a.groupId}/${a.artifactId}-${a.version}")
        if (!filtered.exists()) {
            def macros = [:]
            res.eachDirMatch(~/values.*/) { d -> d.eachFileMatch(~/.*\.xml/) { f ->
                f.getText('UTF-8').findAll(/(?s)<macro name="([^"]*)">(.*?)<\/macro>/) { all, name, value -> macros[name] = value.trim() }
            } }
            res.eachDir { d ->
                def type = d.name.split('-')[0]
                if (d.name =~ newerQualifier || !(type in resourceTypes)) return
                d.eachFile { f ->
                    def text = f.name.endsWith('.xml') ? f.getText('UTF-8') : null
                    if (text != null && text =~ newerAttributes) {
                        // keep the values, drop the lines that name the newer attributes
                        if (type != 'values') return
                        text = text.readLines().findAll { !(it =~ newerAttributes) }.join('\n')
                    }
                    def out = new File(filtered, "${d.name}/${f.name}")
                    out.parentFile.mkdirs()
                    if (text != null) out.setText(forAapt(text, type, macros), 'UTF-8') else out.bytes = f.bytes
                }
            }
        }
        resDirs << filtered
        packages << manifest.@package.text()
    }
}

// R classes: the app's own packages (property android.packages) and each AAR's package.
def appManifest = new File(base, 'src/main/AndroidManifest.xml')
def appPackage = new XmlSlurper().parse(appManifest).@package.text()
project.properties['android.packages'].split(/[\s,]+/).findAll { it && it != appPackage }.each { packages << it }
packages.remove(appPackage)

// the sources that are in the build are copied afresh from src/main/java (see the excludes in pom.xml)
new File(target, 'in-build').deleteDir()
new File(target, 'tests-in-build').deleteDir()

def rSources = new File(target, 'generated-sources/r')
def apk = new File(target, 'resources.ap_')
def appRes = new File(base, 'src/main/res')
def newestRes = ([appManifest] + (appRes.exists() ? appRes.listFiles().toList().collectMany { it.listFiles().toList() } : [])
        + [new File(base, 'pom.xml')]).collect { it.lastModified() }.max()
if (!apk.exists() || apk.lastModified() < newestRes) {
    rSources.deleteDir(); rSources.mkdirs()
    def cmd = [aapt, 'package', '-f', '-m', '--auto-add-overlay', '--no-version-vectors', '-M', appManifest.path,
               '-I', framework, '-J', rSources.path, '-F', apk.path, '--extra-packages', packages.join(':')]
    if (appRes.exists()) cmd += ['-S', appRes.path]
    resDirs.each { cmd += ['-S', it.path] }
    def assets = new File(base, 'src/main/assets')
    if (assets.exists()) cmd += ['-A', assets.path]
    log.info('aapt: ' + resDirs.size() + ' resource sets, ' + (packages.size() + 1) + ' R packages')
    def proc = cmd.execute()
    def err = new StringBuffer()
    proc.consumeProcessErrorStream(err)
    proc.inputStream.text
    if (proc.waitFor() != 0) {
        apk.delete()
        throw new RuntimeException('aapt failed:\n' + err)
    }
    // androidx reads android:lStar (API 31) through the ColorStateListItem styleable; aapt's framework has no such
    // attribute, so its id (0x0101063a) and index are written into the R classes by hand.
    def lStar = '0x0101063a'
    rSources.eachFileRecurse { r ->
        if (r.name != 'R.java') return
        def text = r.text
        def m = text =~ /(public static final int\[\] ColorStateListItem = \{\s*)([^}]*)\}/
        if (!m.find() || text.contains('ColorStateListItem_android_lStar')) return
        def ids = (m.group(2).split(',')*.trim().findAll { it } + lStar).sort { Long.decode(it) }
        int at = ids.indexOf(lStar)
        text = text.substring(0, m.start(2)) + ids.join(', ') + '\n        ' + text.substring(m.end(2))
        text = text.replaceAll(/(public static final int ColorStateListItem_\w+ = )(\d+);/) { all, head, i ->
            head + ((i as int) >= at ? (i as int) + 1 : (i as int)) + ';' }
        r.text = text.replace('public static final int ColorStateListItem_alpha',
                "public static final int ColorStateListItem_android_lStar = ${at};\n        public static final int ColorStateListItem_alpha")
    }
    def classes = new File(project.build.outputDirectory)
    classes.mkdirs()
    def sources = []
    rSources.eachFileRecurse { if (it.name.endsWith('.java')) sources << it.path }
    def javac = ToolProvider.systemJavaCompiler
    if (javac.run(null, null, null, ['-nowarn', '--release', '17', '-d', classes.path] + sources as String[]) != 0)
        throw new RuntimeException('R classes did not compile')
}

// Message classes from the project's protocol schemas (src/main/proto), by protoc (Debian's protobuf-compiler).
def protoDir = new File(base, 'src/main/proto')
if (protoDir.exists()) {
    def protoOut = new File(target, 'generated-sources/proto')
    def protos = []
    protoDir.eachFileRecurse { if (it.name.endsWith('.proto')) protos << it.path }
    def newestProto = protos.collect { new File(it).lastModified() }.max()
    if (!protoOut.exists() || protoOut.lastModified() < newestProto) {
        protoOut.deleteDir(); protoOut.mkdirs()
        def proc = (['protoc', '-I', protoDir.path, "--java_out=lite:${protoOut.path}"] + protos).execute()
        def err = new StringBuffer()
        proc.consumeProcessErrorStream(err)
        if (proc.waitFor() != 0) { protoOut.deleteDir(); throw new RuntimeException('protoc failed:\n' + err) }
    }
    project.addCompileSourceRoot(protoOut.path)
}

// Robolectric reads the merged manifest and the resource table from here.
def config = new File(project.build.testOutputDirectory, 'com/android/tools/test_config.properties')
config.parentFile.mkdirs()
config.text = """android_merged_manifest=${appManifest.path}
android_resource_apk=${apk.path}
android_merged_assets=${new File(base, 'src/main/assets').path}
android_custom_package=${appPackage}
"""
