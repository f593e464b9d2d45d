/*
 * Runs as a single-file Java program whose main does the steps in order and keeps its state in
 * static fields. opt holds the parsed arguments. known holds the framework's resource names and
 * must be filled from `aapt dump` before copyFiltered and strip read it. macros gathers the values
 * that copyFiltered finds, and expandMacros uses them only after every library is copied. The
 * app's R.txt, written by `aapt package`, is the only source of ids for the library R classes and
 * for writeProjectR, so both run after linking, and all generated R.java files are compiled last
 * in one javac call. With --sources, selectSources links the source tree first; with
 * --sources-out, the scanned sources drive writeBindings and writeProjectR.
 */
import java.io.*;
import java.nio.charset.StandardCharsets;
import java.nio.file.*;
import java.util.*;
import java.util.regex.*;
import java.util.stream.*;
import java.util.zip.*;

/**
 * The Android part of a Maven build without the Android SDK (run with `java AndroidPrep.java --k=v ...`).
 *
 * 1. Classes: every .aar that maven-dependency-plugin copied to --aars is unpacked to --out/aar/NAME, and
 *    its classes.jar (and libs/*.jar) extracted into --classes (target/classes), which kotlinc, javac and
 *    surefire all have on their class path.
 * 2. Resources: each AAR's res/ is copied to --out/res/NAME, leaving out what Debian's aapt (v1, Android 10,
 *    API 29 framework) cannot compile: folders qualified -vNN with NN > --max-api, and references to android:
 *    attributes/resources that the framework-res.apk does not define (android:lStar, ...).
 *    Then `aapt package` links the app's res/ (first, so it wins) with all AAR res/ folders into
 *    --out/resources.ap_ and writes R.java and R.txt for the app package; each AAR package gets an R.java with
 *    just the symbols of its own R.txt (ids taken from the app's R.txt). All R classes are compiled with the
 *    JDK's javac straight into --classes.
 * 3. Robolectric: --test-config/com/android/tools/test_config.properties points at the manifest and the APK.
 */
public class AndroidPrep {
    /**
     * Filled by main from arguments of the form --key=value: substring(2, i) drops the two leading
     * characters, so "--aars=lib" gives key "aars". An argument without '=' makes indexOf return
     * -1, and substring then throws.
     */
    static final Map<String, String> opt = new HashMap<>();
    static final Set<String> known = new HashSet<>();   // "attr/lStar", "style/Theme", ... of the framework
    /**
     * Set once in main, then read by copyFiltered to drop -vNN folders whose NN is larger.
     */
    static int maxApi;
    /**
     * Counts per reason of what copyFiltered and strip left out; expandMacros also adds its file
     * count here. As a TreeMap it prints its reasons sorted.
     */
    static final Map<String, Integer> dropped = new TreeMap<>();

    public static void main(String[] args) throws Exception {
        for (String a : args) {
            int i = a.indexOf('=');
            opt.put(a.substring(2, i), a.substring(i + 1));
        }
        long t0 = System.currentTimeMillis();
        // The source selection runs only when --sources is present, and it then also needs
        // --excluded, --sources-out and --stubs, because Path.of of a missing option throws.
        if (opt.containsKey("sources")) selectSources(Path.of(opt.get("sources")), Path.of(opt.get("excluded")), Path.of(opt.get("sources-out")));
        Path aars = Path.of(opt.get("aars"));
        Path classes = Path.of(opt.get("classes"));
        Path out = Path.of(opt.get("out"));
        maxApi = Integer.parseInt(opt.getOrDefault("max-api", "29"));
        // every .aar copied by maven-dependency-plugin is unpacked once to --out/aar/NAME
        List<Path> aarFiles;
        try (Stream<Path> s = Files.list(aars)) {
            // Sorting fixes the order of libs, which sets the stamp text, the order in which jars
            // and assets overwrite each other, and the order of the -S folders.
            aarFiles = s.filter(p -> p.toString().endsWith(".aar")).sorted().collect(Collectors.toList());
        }
        List<Path> libs = new ArrayList<>();
        for (Path aar : aarFiles) {
            String name = aar.getFileName().toString().replaceFirst("\\.aar$", "");
            Path dir = out.resolve("aar").resolve(name);
            // The marker is written only after unzip returns, so an unpack that stopped halfway
            // leaves no marker, and the next run deletes the folder and unpacks again.
            if (!Files.exists(dir.resolve(".unpacked"))) {
                deleteTree(dir);
                unzip(aar, dir);
                Files.writeString(dir.resolve(".unpacked"), "");
            }
            libs.add(dir);
        }

        // 1. classes
        Path stamp = classes.resolve("META-INF/aar-classes.stamp");
        // The stamp is the AAR folder names, one per line (for example "a\nb"). The jars are
        // extracted again only when this list differs from the stored one.
        String stampText = libs.stream().map(p -> p.getFileName().toString()).collect(Collectors.joining("\n"));
        if (!Files.exists(stamp) || !Files.readString(stamp).equals(stampText)) {
            int n = 0;
            for (Path lib : libs) {
                List<Path> jars = new ArrayList<>();
                if (Files.exists(lib.resolve("classes.jar"))) jars.add(lib.resolve("classes.jar"));
                if (Files.isDirectory(lib.resolve("libs")))
                    try (Stream<Path> s = Files.list(lib.resolve("libs"))) {
                        s.filter(p -> p.toString().endsWith(".jar")).sorted().forEach(jars::add);
                    }
                // n counts only .class entries, summed over all jars, for the log line.
                for (Path jar : jars) n += unzip(jar, classes);
            }
            Files.createDirectories(stamp.getParent());
            Files.writeString(stamp, stampText);
            System.out.printf("[android-prep] %d classes from %d AARs -> %s%n", n, libs.size(), classes);
        }

        // 2. resources
        Path fw = Path.of(opt.get("framework"));
        // Stderr is merged into stdout, so both are read by the loop below.
        Process dump = new ProcessBuilder("aapt", "dump", "resources", fw.toString()).redirectErrorStream(true).start();
        // Matches a dump line such as "spec resource 0x... android:style/Theme.Dialog:" and adds
        // "style/Theme.Dialog", the same type/name form that strip looks up.
        Pattern spec = Pattern.compile("spec resource 0x\\w+ android:(\\w+)/([\\w.]+):");
        try (BufferedReader r = new BufferedReader(new InputStreamReader(dump.getInputStream(), StandardCharsets.UTF_8))) {
            for (String line; (line = r.readLine()) != null; ) {
                Matcher m = spec.matcher(line);
                if (m.find()) known.add(m.group(1) + "/" + m.group(2));
            }
        }
        // The output is read to the end before waitFor, so aapt cannot block on a full pipe. An
        // empty set also counts as failure, because strip would otherwise remove every android:
        // reference.
        if (dump.waitFor() != 0 || known.isEmpty()) throw new IllegalStateException("aapt dump resources " + fw + " failed");

        Path resOut = out.resolve("res");
        // res and assets are rebuilt from nothing on every run. The assets folder is created even
        // when it stays empty, because aapt always gets -A.
        deleteTree(resOut);
        Path assetsOut = out.resolve("assets");
        deleteTree(assetsOut);
        Files.createDirectories(assetsOut);
        String appPackage = opt.get("package");
        Map<String, Path> libRTxt = new TreeMap<>();   // library package -> its R.txt
        List<Path> resDirs = new ArrayList<>();
        Path appRes = Path.of(opt.get("res"));
        resDirs.add(appRes);
        if (opt.containsKey("assets") && Files.isDirectory(Path.of(opt.get("assets"))))
            copyTree(Path.of(opt.get("assets")), assetsOut);
        // The library package is read from the manifest text with a regex. A library without a
        // manifest or without a package attribute is skipped entirely, including its assets.
        Pattern pkg = Pattern.compile("package=\"([\\w.]+)\"");
        for (Path lib : libs) {
            Path manifest = lib.resolve("AndroidManifest.xml");
            if (!Files.exists(manifest)) continue;
            Matcher m = pkg.matcher(Files.readString(manifest));
            if (!m.find()) continue;
            Path res = lib.resolve("res");
            boolean hasRes = Files.isDirectory(res) && hasFiles(res);
            // Assets are copied even when the library has no res/. copyTree overwrites, so a
            // same-named asset from a later library replaces an earlier one and also the app's,
            // which were copied first.
            if (Files.isDirectory(lib.resolve("assets"))) copyTree(lib.resolve("assets"), assetsOut);
            if (!hasRes) continue;   // no resources: its code has no R to look up
            Path rTxt = lib.resolve("R.txt");
            // Only a library whose package differs from the app's and whose R.txt is non-empty
            // gets its own R class. Its res/ is copied either way.
            if (!m.group(1).equals(appPackage) && Files.exists(rTxt) && Files.size(rTxt) > 0) libRTxt.put(m.group(1), rTxt);
            // Each library's resources go to a folder named after its AAR, so two libraries never
            // share a folder.
            Path dst = resOut.resolve(lib.getFileName().toString());
            copyFiltered(res, dst);
            resDirs.add(dst);
        }
        // Must follow the whole loop: macros is filled from every library's values, and a macro
        // defined in one library can be used in another's files.
        if (!macros.isEmpty()) expandMacros(resOut);
        if (!dropped.isEmpty()) System.out.println("[android-prep] left out for API " + maxApi + ": " + dropped);

        Path rJava = Path.of(opt.get("r-java"));
        deleteTree(rJava);
        Files.createDirectories(rJava);
        // --output-text-symbols makes aapt write out/R.txt, which the library and project R
        // classes below read their ids from; -m puts R.java in package folders under -J.
        List<String> cmd = new ArrayList<>(List.of("aapt", "package", "-f", "-m", "--auto-add-overlay", "--no-version-vectors",
                "-M", opt.get("manifest"), "-I", fw.toString(), "-J", rJava.toString(),
                "--output-text-symbols", out.toString(),
                "-F", out.resolve("resources.ap_").toString(), "-A", assetsOut.toString()));
        for (Path d : resDirs) { cmd.add("-S"); cmd.add(d.toString()); }
        // The full command line is saved so that the failure message can point to it.
        Files.writeString(out.resolve("aapt-command.txt"), String.join(" ", cmd) + "\n");
        Process aapt = new ProcessBuilder(cmd).inheritIO().start();
        if (aapt.waitFor() != 0) throw new IllegalStateException("aapt package failed, command in " + out.resolve("aapt-command.txt"));

        // R classes for the libraries: only the symbols of each AAR's R.txt, with the ids aapt gave them in the app
        // (aapt's --extra-packages would copy the app's whole R, 2+ MB, into every library package)
        Map<String, String> ids = new HashMap<>();
        // An R.txt line such as "int string app_name VALUE" splits into the Java type, the
        // resource type, the name and the value. The key becomes "string app_name". A styleable
        // array keeps its "{ ... }" whole as the fourth field.
        for (String line : Files.readAllLines(out.resolve("R.txt"))) {
            String[] f = line.split(" ", 4);
            if (f.length == 4) ids.put(f[1] + " " + f[2], f[3]);
        }
        int missing = 0;
        for (Map.Entry<String, Path> e : libRTxt.entrySet()) {
            String lp = e.getKey();
            Map<String, List<String>> byType = new TreeMap<>();
            // The LinkedHashSet drops repeated lines but keeps their order, so no field is
            // declared twice in one class.
            for (String line : new LinkedHashSet<>(Files.readAllLines(e.getValue()))) {
                String[] f = line.split(" ", 4);
                if (f.length != 4) continue;
                String v = ids.get(f[1] + " " + f[2]);
                if (v == null) {  // left out above (API > max-api) or never linked: keep the field, harmless value
                    missing++;
                    // For a missing styleable index such as Foo_android_text, the index of
                    // Foo_text is used when the app's R.txt has one. A missing int[] becomes an
                    // empty array, and anything else becomes 0. "_android_" at the very start does
                    // not count, because us must be greater than 0.
                    int us = f[2].indexOf("_android_");
                    v = f[0].equals("int[]") ? "{ }"
                        : us > 0 && ids.containsKey("styleable " + f[2].replace("_android_", "_")) ? ids.get("styleable " + f[2].replace("_android_", "_"))
                        : "0";
                }
                String jt = f[0].equals("int[]") ? "int[]" : "int";
                byType.computeIfAbsent(f[1], k -> new ArrayList<>()).add("        public static final " + jt + " " + f[2] + " = " + v + ";");
            }
            // The nested classes come out sorted by resource type, because byType is a TreeMap.
            StringBuilder sb = new StringBuilder("package " + lp + ";\n\npublic final class R {\n");
            for (Map.Entry<String, List<String>> t : byType.entrySet())
                sb.append("    public static final class ").append(t.getKey()).append(" {\n")
                  .append(String.join("\n", t.getValue())).append("\n    }\n");
            sb.append("}\n");
            // Written under the same r-java tree as aapt's output, so the javac call below
            // compiles them together.
            Path f = rJava.resolve(lp.replace('.', '/')).resolve("R.java");
            Files.createDirectories(f.getParent());
            Files.writeString(f, sb.toString());
        }
        // Bindings and project R classes are made only with --sources-out, which also needs --scan
        // (comma-separated folders; missing ones are skipped) and --bindings-out.
        if (opt.containsKey("sources-out")) {
            List<Path> scan = new ArrayList<>();
            for (String d : opt.get("scan").split(",")) if (Files.isDirectory(Path.of(d))) scan.add(Path.of(d));
            Map<Path, String> texts = readSources(scan);
            writeBindings(appRes, texts, appPackage, Path.of(opt.get("bindings-out")));
            // The library packages are passed in so that writeProjectR does not overwrite the R
            // classes just written for them.
            writeProjectR(texts, out.resolve("R.txt"), appPackage, rJava, libRTxt.keySet());
        }
        // compile all R classes straight into target/classes: kotlinc and javac then see them as classes
        List<String> rFiles;
        // Collects every .java under r-java: aapt's app R, the library R classes and the project R
        // classes.
        try (Stream<Path> s = Files.walk(rJava)) {
            rFiles = s.filter(x -> x.toString().endsWith(".java")).map(Path::toString).collect(Collectors.toList());
        }
        List<String> jargs = new ArrayList<>(List.of("-d", classes.toString(), "--release", "17", "-nowarn", "-encoding", "UTF-8"));
        jargs.addAll(rFiles);
        // Null streams make javac use System.in, System.out and System.err; it returns 0 on
        // success.
        int rc = javax.tools.ToolProvider.getSystemJavaCompiler().run(null, null, null, jargs.toArray(new String[0]));
        if (rc != 0) throw new IllegalStateException("javac of R classes failed");
        System.out.printf("[android-prep] R classes: %s + %d library packages (%d library symbols had no resource)%n",
                appPackage, libRTxt.size(), missing);

        // 3. Robolectric's build-system API
        Path cfg = Path.of(opt.get("test-config")).resolve("com/android/tools/test_config.properties");
        Files.createDirectories(cfg.getParent());
        // The paths are made absolute so Robolectric finds them from any working directory. The
        // last empty element ends the file with a newline.
        Files.writeString(cfg, String.join("\n",
                "android_merged_manifest=" + Path.of(opt.get("manifest")).toAbsolutePath(),
                "android_resource_apk=" + out.resolve("resources.ap_").toAbsolutePath(),
                "android_merged_assets=" + assetsOut.toAbsolutePath(),
                "android_custom_package=" + appPackage, ""));
        System.out.printf("[android-prep] done in %d ms%n", System.currentTimeMillis() - t0);
    }

    /** Links every source file under src that build/excluded-sources.txt does not name into out (the compiled tree). */
    static void selectSources(Path src, Path excludedList, Path out) throws IOException {
        Set<String> excluded = new HashSet<>();
        // Blank lines and lines starting with '#' are skipped. Only the first whitespace-separated
        // token is the path, so "app/Foo.kt  reason" excludes "app/Foo.kt".
        for (String line : Files.readAllLines(excludedList)) {
            String l = line.strip();
            if (l.isEmpty() || l.startsWith("#")) continue;
            excluded.add(l.split("\\s+", 2)[0]);
        }
        // The link tree is deleted and rebuilt on every run, so a file taken off the list comes
        // back.
        deleteTree(out);
        int n = 0;
        Set<String> seen = new HashSet<>();
        try (Stream<Path> s = Files.walk(src)) {
            for (Path f : s.filter(Files::isRegularFile).collect(Collectors.toList())) {
                String rel = src.relativize(f).toString();
                // seen records every regular file, not only sources, so the warning below fires
                // only for list entries that match no file at all.
                seen.add(rel);
                // Paths are compared as strings with the platform's separator. Any file other than
                // .kt and .java is not linked.
                if (excluded.contains(rel) || !(rel.endsWith(".kt") || rel.endsWith(".java"))) continue;
                Path t = out.resolve(rel);
                Files.createDirectories(t.getParent());
                // Absolute link targets keep each link valid from wherever out is.
                Files.createSymbolicLink(t, f.toAbsolutePath());
                n++;
            }
        }
        // stand-ins of outside code (stubs/NAME/...) are compiled with the app; stubs/server belongs to the tests
        Path stubs = Path.of(opt.get("stubs"));
        if (Files.isDirectory(stubs))
            try (Stream<Path> s = Files.walk(stubs)) {
                for (Path f : s.filter(Files::isRegularFile).collect(Collectors.toList())) {
                    String rel = stubs.relativize(f).toString();
                    // Everything under stubs/ except server/ is linked into out/stubs with its
                    // relative path kept.
                    if (rel.startsWith("server/") || !(rel.endsWith(".kt") || rel.endsWith(".java"))) continue;
                    Path t = out.resolve("stubs").resolve(rel);
                    Files.createDirectories(t.getParent());
                    Files.createSymbolicLink(t, f.toAbsolutePath());
                }
            }
        for (String e : excluded) if (!seen.contains(e)) System.out.println("[android-prep] WARNING: excluded file not found: " + e);
        // The count of files left out is the number of list entries, including those that matched
        // no file.
        System.out.printf("[android-prep] %d source files compiled, %d left out (%s)%n", n, excluded.size(), excludedList);
    }

    static Map<Path, String> readSources(List<Path> dirs) throws IOException {
        // Keyed by path in a TreeMap, so later loops over the texts go in a fixed order.
        Map<Path, String> texts = new TreeMap<>();
        for (Path d : dirs)
            try (Stream<Path> s = Files.walk(d)) {
                for (Path f : s.filter(x -> x.toString().endsWith(".kt") || x.toString().endsWith(".java")).collect(Collectors.toList()))
                    texts.put(f, Files.readString(f));
            }
        return texts;
    }

    static final Pattern PACKAGE = Pattern.compile("^\\s*package\\s+([\\w.]+)", Pattern.MULTILINE);
    /**
     * Matches a plain or aliased import with or without ';'. A wildcard import ("a.b.*") or a Java
     * static import does not match, so it adds no name.
     */
    static final Pattern IMPORT = Pattern.compile("^\\s*import\\s+([\\w.]+)(?:\\s+as\\s+(\\w+))?\\s*;?\\s*$", Pattern.MULTILINE);

    static String packageOf(String text) {
        Matcher m = PACKAGE.matcher(text);
        // A file without a package line gives "", which writeProjectR later drops.
        return m.find() ? m.group(1) : "";
    }

    /** Names a source uses: for each simple name that matches, the package it is read from (imported, qualified or its own). */
    static Map<String, Set<String>> usedIn(Map<Path, String> texts, Pattern simpleName, String useSuffix) {
        Map<String, Set<String>> where = new TreeMap<>();
        for (String text : texts.values()) {
            String own = packageOf(text);
            Set<String> imported = new HashSet<>();
            Matcher im = IMPORT.matcher(text);
            while (im.find()) {
                String q = im.group(1);
                int dot = q.lastIndexOf('.');
                // Only imports whose last segment matches simpleName count. For example, import
                // com.x.databinding.MainBinding adds package com.x.databinding under MainBinding.
                if (dot < 0 || !simpleName.matcher(q.substring(dot + 1)).matches()) continue;
                where.computeIfAbsent(q.substring(dot + 1), k -> new TreeSet<>()).add(q.substring(0, dot));
                imported.add(im.group(2) != null ? im.group(2) : q.substring(dot + 1));   // an alias import hides the simple name
            }
            // The import and package lines are blanked first, so names are not counted twice. The
            // qualifier may only be segments that start in lowercase. The lookbehind keeps the
            // name from matching inside a longer identifier or after '$'.
            Matcher m = Pattern.compile("(?<![\\w$])((?:[a-z]\\w*\\.)*)(" + simpleName.pattern() + ")\\b" + useSuffix).matcher(text.replaceAll("(?m)^\\s*(import|package)\\s.*$", ""));
            while (m.find()) {
                String name = m.group(2), qual = m.group(1);
                // A qualified use records its qualifier, for example "com.a.R.string" gives
                // "com.a". An unqualified use that is not imported records the file's own package.
                // An imported one was already recorded from its import line.
                if (!qual.isEmpty()) where.computeIfAbsent(name, k -> new TreeSet<>()).add(qual.substring(0, qual.length() - 1));
                else if (!imported.contains(name)) where.computeIfAbsent(name, k -> new TreeSet<>()).add(own);
            }
        }
        return where;
    }

    /** ViewBinding classes, as the Android build makes them: one per layout, in each package that reads it. */
    static void writeBindings(Path res, Map<Path, String> texts, String appPackage, Path outDir) throws Exception {
        deleteTree(outDir);
        // Only res/layout is read, so layouts that exist only in qualified layout folders get no
        // binding. The map goes from binding class name to file.
        Map<String, Path> layouts = new TreeMap<>();
        if (Files.isDirectory(res.resolve("layout")))
            try (Stream<Path> s = Files.list(res.resolve("layout"))) {
                for (Path f : s.filter(x -> x.toString().endsWith(".xml")).collect(Collectors.toList()))
                    layouts.put(bindingName(f.getFileName().toString().replaceFirst("\\.xml$", "")), f);
            }
        Map<String, Set<String>> where = usedIn(texts, Pattern.compile("[A-Z]\\w*Binding"), "");
        int n = 0;
        Deque<String[]> todo = new ArrayDeque<>();
        // A Binding name gets a class only when some layout produces it, and it gets one class in
        // each package that uses it.
        for (Map.Entry<String, Set<String>> e : where.entrySet())
            if (layouts.containsKey(e.getKey())) for (String p : e.getValue()) todo.add(new String[] { p, e.getKey() });
        Set<String> done = new HashSet<>();
        while (!todo.isEmpty()) {
            String[] pc = todo.poll();
            // The key is package plus class, so a layout reached both directly and through
            // includes is written once per package.
            if (!done.add(pc[0] + "." + pc[1])) continue;
            // The generated bind() of an including layout calls Included.bind without a package,
            // so the included binding is queued in the same package.
            String java = bindingClass(pc[0], pc[1], layouts.get(pc[1]), appPackage, layouts, included -> todo.add(new String[] { pc[0], included }));
            Path f = outDir.resolve(pc[0].replace('.', '/')).resolve(pc[1] + ".java");
            Files.createDirectories(f.getParent());
            Files.writeString(f, java);
            n++;
        }
        System.out.printf("[android-prep] %d ViewBinding classes from %d layouts -> %s%n", n, layouts.size(), outDir);
    }

    static String bindingName(String layout) {
        StringBuilder sb = new StringBuilder();
        // Each underscore-separated part gets an uppercase first letter, and empty parts are
        // skipped: "activity_main" gives "ActivityMainBinding", and "item__row" gives
        // "ItemRowBinding".
        for (String part : layout.split("_")) if (!part.isEmpty()) sb.append(Character.toUpperCase(part.charAt(0))).append(part.substring(1));
        return sb + "Binding";
    }

    static String fieldName(String id) {
        // Reuses bindingName and lowercases the first letter: "tool_bar" gives "toolBar".
        String c = bindingName(id);
        c = c.substring(0, c.length() - "Binding".length());
        return Character.toLowerCase(c.charAt(0)) + c.substring(1);
    }

    static String viewType(String tag) {
        // A tag with a dot is already a class name. Listed names go to android.view, WebView goes
        // to android.webkit, and every other plain tag is taken as android.widget, so "TextView"
        // gives "android.widget.TextView".
        if (tag.contains(".")) return tag;
        switch (tag) {
            case "View": case "ViewGroup": case "ViewStub": case "SurfaceView": case "TextureView": return "android.view." + tag;
            case "WebView": return "android.webkit.WebView";
            default: return "android.widget." + tag;
        }
    }

    static String bindingClass(String pkg, String cls, Path layout, String appPackage, Map<String, Path> layouts,
                               java.util.function.Consumer<String> needs) throws Exception {
        org.w3c.dom.Element root = javax.xml.parsers.DocumentBuilderFactory.newInstance().newDocumentBuilder()
                .parse(layout.toFile()).getDocumentElement();
        // A <merge> root has no view of its own, so its rootView is typed only as View.
        String rootType = root.getTagName().equals("merge") ? "android.view.View" : viewType(root.getTagName());
        List<String[]> fields = new ArrayList<>();   // type, name, expression
        collectViews(root, true, rootType, fields, layouts, needs);
        String r = appPackage + ".R";
        StringBuilder sb = new StringBuilder("// Generated by tools/AndroidPrep.java from " + layout.getFileName() + ", as the Android build's view binding does.\n");
        sb.append("package ").append(pkg).append(";\n\n");
        sb.append("public final class ").append(cls).append(" implements androidx.viewbinding.ViewBinding {\n");
        sb.append("  private final ").append(rootType).append(" rootView;\n");
        for (String[] f : fields) sb.append("  public final ").append(f[0]).append(' ').append(f[1]).append(";\n");
        sb.append("\n  private ").append(cls).append("(").append(rootType).append(" rootView");
        for (String[] f : fields) sb.append(", ").append(f[0]).append(' ').append(f[1]);
        sb.append(") {\n    this.rootView = rootView;\n");
        for (String[] f : fields) sb.append("    this.").append(f[1]).append(" = ").append(f[1]).append(";\n");
        sb.append("  }\n\n  @Override\n  public ").append(rootType).append(" getRoot() {\n    return rootView;\n  }\n\n");
        String layoutRef = r + ".layout." + layout.getFileName().toString().replaceFirst("\\.xml$", "");
        // For a merge layout, the views are inflated straight into a required parent, and the
        // parent is what bind() searches.
        if (root.getTagName().equals("merge")) {
            sb.append("  public static ").append(cls).append(" inflate(android.view.LayoutInflater inflater, android.view.ViewGroup parent) {\n")
              .append("    inflater.inflate(").append(layoutRef).append(", parent);\n    return bind(parent);\n  }\n\n");
        } else {
            sb.append("  public static ").append(cls).append(" inflate(android.view.LayoutInflater inflater) {\n")
              .append("    return inflate(inflater, null, false);\n  }\n\n");
            // Inflates detached and then adds the view by hand when attachToParent is set, so
            // bind() always gets the layout's own root.
            sb.append("  public static ").append(cls).append(" inflate(android.view.LayoutInflater inflater, android.view.ViewGroup parent, boolean attachToParent) {\n")
              .append("    android.view.View root = inflater.inflate(").append(layoutRef).append(", parent, false);\n")
              .append("    if (attachToParent) parent.addView(root);\n    return bind(root);\n  }\n\n");
        }
        sb.append("  public static ").append(cls).append(" bind(android.view.View rootView) {\n");
        for (String[] f : fields) {
            // "R.id." inside the expressions is made fully qualified with the app's R, because the
            // binding may sit in another package.
            sb.append("    ").append(f[0]).append(' ').append(f[1]).append(" = ").append(f[2].replace("R.id.", r + ".id.")).append(";\n");
            // Only cast expressions, which are the plain views and the root, get a check that
            // names the missing field; include fields, which start with the binding name, do not.
            if (!f[2].startsWith("(")) continue;
            sb.append("    if (").append(f[1]).append(" == null) throw new NullPointerException(\"Missing required view with ID: ")
              .append(f[1]).append("\");\n");
        }
        sb.append("    return new ").append(cls).append("((").append(rootType).append(") rootView");
        for (String[] f : fields) sb.append(", ").append(f[1]);
        sb.append(");\n  }\n}\n");
        return sb.toString();
    }

    static void collectViews(org.w3c.dom.Element el, boolean isRoot, String rootType, List<String[]> fields,
                             Map<String, Path> layouts, java.util.function.Consumer<String> needs) {
        String id = el.getAttribute("android:id");
        String tag = el.getTagName();
        // Only elements with @+id/ or @id/ become fields. Elements without an id are still
        // searched for children below.
        if (id.startsWith("@+id/") || id.startsWith("@id/")) {
            String name = id.substring(id.indexOf('/') + 1);
            String field = fieldName(name);
            // When two elements map to the same field name, the first in document order keeps it
            // and the later ones are skipped.
            if (fields.stream().noneMatch(f -> f[1].equals(field))) {
                if (tag.equals("include")) {
                    String inc = bindingName(el.getAttribute("layout").replaceFirst("^@layout/", ""));
                    // An <include> becomes a field of the included binding's type only when that
                    // layout is known. needs then queues its class.
                    if (layouts.containsKey(inc)) {
                        needs.accept(inc);
                        fields.add(new String[] { inc, field, inc + ".bind(rootView.findViewById(R.id." + name + "))" });
                    }
                } else if (!tag.equals("fragment") && !tag.equals("requestFocus")) {
                    // A <view class="..."> element takes its type from the class attribute. The
                    // root element uses rootType, which is View for a merge.
                    String type = isRoot ? rootType : viewType(tag.equals("view") ? el.getAttribute("class") : tag);
                    fields.add(new String[] { type, field, isRoot ? "(" + type + ") rootView" : "(" + type + ") rootView.findViewById(R.id." + name + ")" });
                }
            }
        }
        org.w3c.dom.NodeList kids = el.getChildNodes();
        // Only element children are visited, depth first, so the fields come out in document
        // order.
        for (int i = 0; i < kids.getLength(); i++)
            if (kids.item(i) instanceof org.w3c.dom.Element) collectViews((org.w3c.dom.Element) kids.item(i), false, rootType, fields, layouts, needs);
    }

    /** An R class for each project package that reads one: the app's symbols that the sources read, with the app's ids. */
    static void writeProjectR(Map<Path, String> texts, Path appRTxt, String appPackage, Path rJava, Set<String> libPackages) throws IOException {
        // Reads the app's R.txt, which holds every linked symbol, so library symbols are here too.
        Map<String, String[]> symbols = new LinkedHashMap<>();   // "type name" -> {javaType, value}
        for (String line : Files.readAllLines(appRTxt)) {
            String[] f = line.split(" ", 4);
            if (f.length == 4) symbols.put(f[1] + " " + f[2], new String[] { f[0], f[3] });
        }
        Set<String> read = new TreeSet<>();
        // The name before ".type.name" only has to contain R, so "R.id.toolbar" and an alias such
        // as "CoreR.string.title" both match. A match is kept only when the app's R.txt has that
        // type and name.
        Pattern ref = Pattern.compile("\\b\\w*R\\w*\\s*\\.\\s*([a-z]\\w*)\\s*\\.\\s*(\\w+)");   // R, or an alias such as CoreR
        for (String text : texts.values()) {
            Matcher m = ref.matcher(text);
            while (m.find()) if (symbols.containsKey(m.group(1) + " " + m.group(2))) read.add(m.group(1) + " " + m.group(2));
        }
        Set<String> packages = new TreeSet<>();
        // The lookahead makes R count only where it is followed by ".lowercase.", so each package
        // that reads R like that, or imports an R it reads like that, is collected.
        for (Set<String> ps : usedIn(texts, Pattern.compile("R"), "(?=\\s*\\.\\s*[a-z]\\w*\\s*\\.)").values()) packages.addAll(ps);
        packages.remove(appPackage);
        packages.removeAll(libPackages);
        // The app and library packages already have R classes. "" is the default package, and
        // android* covers the platform's own R.
        packages.removeIf(p -> p.isEmpty() || p.startsWith("android"));
        Map<String, List<String>> byType = new TreeMap<>();
        // Each project R gets the same fields: the union of the symbols read by all scanned
        // sources, not just its own package's.
        for (String k : read) {
            String[] tv = symbols.get(k);
            String[] tn = k.split(" ");
            byType.computeIfAbsent(tn[0], x -> new ArrayList<>()).add("        public static final " + (tv[0].equals("int[]") ? "int[]" : "int") + " " + tn[1] + " = " + tv[1] + ";");
        }
        for (String p : packages) {
            StringBuilder sb = new StringBuilder("package " + p + ";\n\n/** The app's resources that the sources read (tools/AndroidPrep.java). */\npublic final class R {\n");
            for (Map.Entry<String, List<String>> t : byType.entrySet())
                sb.append("    public static final class ").append(t.getKey()).append(" {\n").append(String.join("\n", t.getValue())).append("\n    }\n");
            sb.append("}\n");
            Path f = rJava.resolve(p.replace('.', '/')).resolve("R.java");
            Files.createDirectories(f.getParent());
            Files.writeString(f, sb.toString());
        }
        System.out.printf("[android-prep] project R classes: %d packages, %d symbols read%n", packages.size(), read.size());
    }

    static int unzip(Path jar, Path dest) throws IOException {
        int n = 0;
        try (ZipInputStream zin = new ZipInputStream(Files.newInputStream(jar))) {
            for (ZipEntry e; (e = zin.getNextEntry()) != null; ) {
                String name = e.getName();
                // Folders, the jar manifest and module-info.class are skipped, so many jars can
                // share one class tree.
                if (e.isDirectory() || name.equals("META-INF/MANIFEST.MF") || name.endsWith("module-info.class")) continue;
                Path p = dest.resolve(name).normalize();
                // An entry whose normalized path falls outside dest is not written.
                if (!p.startsWith(dest)) continue;
                Files.createDirectories(p.getParent());
                // Overwrites, so a later jar replaces the same path written by an earlier one.
                Files.copy(zin, p, StandardCopyOption.REPLACE_EXISTING);
                if (name.endsWith(".class")) n++;
            }
        }
        return n;
    }

    static boolean hasFiles(Path dir) throws IOException {
        // True if a regular file exists at any depth. A res/ holding only empty folders counts as
        // having no resources.
        try (Stream<Path> s = Files.walk(dir)) { return s.anyMatch(Files::isRegularFile); }
    }

    static void deleteTree(Path p) throws IOException {
        if (!Files.exists(p)) return;
        try (Stream<Path> s = Files.walk(p)) {
            // In reverse order a path comes after everything inside it, so each folder is already
            // empty when it is deleted.
            for (Path x : s.sorted(Comparator.reverseOrder()).collect(Collectors.toList())) Files.delete(x);
        }
    }

    static void copyTree(Path src, Path dst) throws IOException {
        try (Stream<Path> s = Files.walk(src)) {
            for (Path f : s.filter(Files::isRegularFile).collect(Collectors.toList())) {
                // Only files are copied, and existing ones are overwritten; empty folders are not
                // recreated.
                Path t = dst.resolve(src.relativize(f).toString());
                Files.createDirectories(t.getParent());
                Files.copy(f, t, StandardCopyOption.REPLACE_EXISTING);
            }
        }
    }

    /**
     * Matches a whole dash-separated qualifier part such as "v31".
     */
    static final Pattern API = Pattern.compile("^v(\\d+)$");
    /**
     * Takes an <attr name="android:..."> declaration with its leading whitespace, either
     * self-closed or up to the first </attr>.
     */
    static final Pattern VALUES_ATTR = Pattern.compile("\\s*<attr\\s+name=\"android:([\\w.]+)\"\\s*(?:/>|>.*?</attr>)", Pattern.DOTALL);
    /**
     * An <item name="android:..."> in a style, either self-closed or up to the first </item>,
     * together with its leading whitespace.
     */
    static final Pattern VALUES_ITEM = Pattern.compile("\\s*<item\\s+name=\"android:([\\w.]+)\"[^>]*?(?:/>|>.*?</item>)", Pattern.DOTALL);
    /**
     * An android:X="..." attribute of a layout or drawable element, together with the whitespace
     * before it.
     */
    static final Pattern XML_ATTR = Pattern.compile("\\s+android:([\\w.]+)\\s*=\\s*\"[^\"]*\"");
    static final Pattern ID_TAG = Pattern.compile("<id\\s+name=\"([\\w.]+)\"\\s*(?:/>|>\\s*</id>)");
    /**
     * Matches only when format comes before name; the rewrite keeps the original whitespace
     * through $1.
     */
    static final Pattern ANDROID_ATTR_FORMAT = Pattern.compile("<attr(\\s+)format=\"[^\"]*\"\\s+name=\"android:");
    static final Pattern MACRO = Pattern.compile("\\s*<macro\\s+name=\"([\\w.]+)\"\\s*>(.*?)</macro>", Pattern.DOTALL);
    /**
     * A value such as <dimen name="w">50%</dimen> or "-10%p"; plain dimensions such as "8dp" do
     * not match.
     */
    static final Pattern DIMEN_FRACTION = Pattern.compile("<dimen\\s+name=\"([\\w.]+)\"\\s*>\\s*(-?[\\d.]+%p?)\\s*</dimen>");
    static final Pattern MACRO_REF = Pattern.compile("@macro/([\\w.]+)");
    /**
     * Shared by all libraries: a later definition of the same name replaces an earlier one.
     */
    static final Map<String, String> macros = new HashMap<>();
    static final Pattern REF = Pattern.compile("[?@]android:(?:(\\w+)/)?([\\w.]+)");

    static void copyFiltered(Path res, Path dst) throws IOException {
        try (Stream<Path> dirs = Files.list(res)) {
            for (Path dir : dirs.filter(Files::isDirectory).collect(Collectors.toList())) {
                String qual = dir.getFileName().toString();
                // Any dash-separated part vNN with NN above maxApi drops the whole folder. With
                // 29, "values-night-v31" is left out and "drawable-v21" is kept.
                boolean tooNew = Arrays.stream(qual.split("-")).map(API::matcher)
                        .anyMatch(m -> m.matches() && Integer.parseInt(m.group(1)) > maxApi);
                if (tooNew) { dropped.merge("folders -v" + (maxApi + 1) + "+", 1, Integer::sum); continue; }
                try (Stream<Path> files = Files.list(dir)) {
                    for (Path f : files.filter(Files::isRegularFile).collect(Collectors.toList())) {
                        Path t = dst.resolve(qual).resolve(f.getFileName().toString());
                        Files.createDirectories(t.getParent());
                        // Only .xml files are rewritten; images and other files are copied byte
                        // for byte.
                        if (!f.toString().endsWith(".xml")) { Files.copy(f, t, StandardCopyOption.REPLACE_EXISTING); continue; }
                        String xml = Files.readString(f);
                        if (qual.equals("values") || qual.startsWith("values-")) {
                            xml = strip(VALUES_ATTR, xml, "attr");
                            xml = strip(VALUES_ITEM, xml, "attr");
                            // aapt v1 knows <item type="id">, not the <id> shorthand
                            xml = ID_TAG.matcher(xml).replaceAll("<item type=\"id\" name=\"$1\"/>");
                            // aapt v1 rejects a format on an android: attr ("has already been defined")
                            xml = ANDROID_ATTR_FORMAT.matcher(xml).replaceAll("<attr$1name=\"android:");
                            // aapt2 allows a fraction in <dimen>, v1 only as <item type="dimen" format="fraction">
                            xml = DIMEN_FRACTION.matcher(xml).replaceAll("<item name=\"$1\" type=\"dimen\" format=\"fraction\">$2</item>");
                            // aapt2's <macro> does not exist in v1: remember the value, substitute @macro/NAME later
                            Matcher mm = MACRO.matcher(xml);
                            while (mm.find()) macros.put(mm.group(1), mm.group(2).trim());
                            // The definitions are removed only after all of them are recorded in
                            // macros.
                            xml = MACRO.matcher(xml).replaceAll("");
                        } else {
                            // Outside values folders, only unknown android: attributes are
                            // removed, together with those whose value refers to an unknown
                            // framework resource.
                            xml = strip(XML_ATTR, xml, "attr");
                            // aapt2 creates ids on first use; aapt v1 needs "@+id/" for a forward reference
                            xml = xml.replace("\"@id/", "\"@+id/");
                        }
                        Files.writeString(t, xml);
                    }
                }
            }
        }
    }

    static void expandMacros(Path resOut) throws IOException {
        List<Path> xmls;
        try (Stream<Path> s = Files.walk(resOut)) {
            xmls = s.filter(f -> f.toString().endsWith(".xml")).collect(Collectors.toList());
        }
        int n = 0;
        for (Path f : xmls) {
            String xml = Files.readString(f);
            if (!xml.contains("@macro/")) continue;
            // At most five passes, so a macro whose value uses another macro expands up to five
            // levels. A name that is not in macros stays as written.
            for (int i = 0; i < 5 && xml.contains("@macro/"); i++)
                xml = MACRO_REF.matcher(xml).replaceAll(r -> Matcher.quoteReplacement(macros.getOrDefault(r.group(1), r.group())));
            Files.writeString(f, xml);
            n++;
        }
        // Counts the files changed, under a key that also shows how many macros are known, so it
        // prints with the other left-out counts.
        dropped.merge("<macro> expanded (" + macros.size() + " macros, files)", n, Integer::sum);
    }

    /** Removes each match whose android: name (attr) the framework does not define, or that refers to an unknown framework resource. */
    static String strip(Pattern p, String xml, String type) {
        Matcher m = p.matcher(xml);
        StringBuilder sb = new StringBuilder();
        while (m.find()) {
            String whole = m.group();
            // Looks up type/name, for example "attr/" plus the matched android: name.
            boolean unknown = !known.contains(type + "/" + m.group(1));
            if (!unknown) {
                // Framework references are looked for only after the name itself, so the name is
                // not checked twice. In <item name="android:a">?android:attr/b</item>, a known "a"
                // is still removed if "attr/b" is unknown.
                Matcher r = REF.matcher(whole.substring(whole.indexOf(m.group(1)) + m.group(1).length()));
                while (r.find()) {
                    String t = r.group(1) == null ? "attr" : r.group(1);
                    if (!known.contains(t + "/" + r.group(2))) { unknown = true; break; }
                }
            }
            if (unknown) dropped.merge("android:" + m.group(1), 1, Integer::sum);
            // An unknown match is replaced with nothing; a known one is put back as it was.
            m.appendReplacement(sb, Matcher.quoteReplacement(unknown ? "" : whole));
        }
        m.appendTail(sb);
        return sb.toString();
    }
}
