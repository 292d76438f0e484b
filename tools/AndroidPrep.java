import java.io.*;
import java.nio.charset.StandardCharsets;
import java.nio.file.*;
import java.util.*;
import java.util.regex.*;
import java.util.stream.*;
import java.util.zip.*;

/**
 * Build step run by maven-antrun-plugin as `java tools/AndroidPrep.java BASEDIR APP_PKG EXTRA_PKGS R2_PKGS`
 * (JDK 17 single-file launch, nothing to compile first).
 *  1. explodes target/aars-main/*.aar and target/aars-test/*.aar (copied there by maven-dependency-plugin)
 *     and unzips their classes.jar and libs/*.jar into target/classes resp. target/test-classes;
 *  2. rewrites the AARs' res/values*.xml where aapt2-era syntax trips Debian's aapt (aapt1);
 *  3. runs aapt: R.java for the app package, the extra packages and every AAR package, and
 *     target/android/resources.ap_ (compiled manifest + resources.arsc + res);
 *  4. writes target/test-classes/com/android/tools/test_config.properties for Robolectric.
 */
public class AndroidPrep {
  static final String FW = "/usr/share/android-framework-res/framework-res.apk";

  public static void main(String[] a) throws Exception {
    Path base = Paths.get(a[0]).toAbsolutePath();
    String appPkg = a[1];
    String extra = a.length > 2 ? a[2] : "";
    Path t = base.resolve("target");
    if (!Files.exists(Paths.get(FW))) fail(FW + " missing: apt-get install aapt android-framework-res");
    Path exploded = t.resolve("aar");
    deleteTree(exploded);
    List<Path> mainAars = explode(t.resolve("aars-main"), exploded, t.resolve("classes"));
    explode(t.resolve("aars-test"), exploded, t.resolve("test-classes"));

    List<String> cmd = new ArrayList<>(List.of("aapt", "package", "-f", "-m", "--auto-add-overlay",
        "--no-version-vectors", "-M", base.resolve("src/main/AndroidManifest.xml").toString(),
        "-S", base.resolve("src/main/res").toString()));
    TreeSet<String> pkgs = new TreeSet<>();
    for (String p : extra.split("[:,]")) if (!p.isBlank()) pkgs.add(p.trim());
    for (Path dir : mainAars) {
      Path res = dir.resolve("res");
      if (!Files.isDirectory(res) || isEmpty(res)) continue;
      fixValues(res);
      cmd.add("-S"); cmd.add(res.toString());
      String pkg = manifestPackage(dir.resolve("AndroidManifest.xml"));
      if (pkg != null) pkgs.add(pkg);  // AAR code refers to <its package>.R
    }
    // aapt2 accepts @id/x before the @+id/x that defines it (even in the same file); aapt1 does not:
    // declare every @+id of the app and the AARs in one generated values file, added last
    Path ids = exploded.resolve("_ids/res/values/ids.xml");
    List<Path> resDirs = new ArrayList<>();
    for (int i = 0; i < cmd.size(); i++) if (cmd.get(i).equals("-S")) resDirs.add(Paths.get(cmd.get(i + 1)));
    writeIds(resDirs, ids);
    cmd.add("-S"); cmd.add(ids.getParent().getParent().toString());
    pkgs.remove(appPkg);
    Path gen = t.resolve("generated-sources/r");
    deleteTree(gen);
    Files.createDirectories(gen);
    Files.createDirectories(t.resolve("android"));
    Path assets = base.resolve("src/main/assets");
    if (Files.isDirectory(assets)) { cmd.add("-A"); cmd.add(assets.toString()); }
    cmd.addAll(List.of("-I", FW, "-J", gen.toString(), "--custom-package", appPkg,
        "-F", t.resolve("android/resources.ap_").toString()));
    if (!pkgs.isEmpty()) { cmd.add("--extra-packages"); cmd.add(String.join(":", pkgs)); }
    Process p = new ProcessBuilder(cmd).inheritIO().start();
    if (p.waitFor() != 0) fail("aapt failed: " + String.join(" ", cmd));

    // ButterKnife's R2: the same constants as R, under the class name R2
    for (String p2 : (a.length > 3 ? a[3] : "").split("[:,]")) {
      if (p2.isBlank()) continue;
      Path dir = gen.resolve(p2.trim().replace('.', '/'));
      String r = Files.readString(dir.resolve("R.java"), StandardCharsets.UTF_8);
      Files.writeString(dir.resolve("R2.java"), r.replaceFirst("public final class R \\{", "public final class R2 {"));
    }

    Path cfg = t.resolve("test-classes/com/android/tools/test_config.properties");
    Files.createDirectories(cfg.getParent());
    Files.writeString(cfg,
        "android_merged_manifest=" + base.resolve("src/main/AndroidManifest.xml") + "\n"
        + "android_resource_apk=" + t.resolve("android/resources.ap_") + "\n"
        + "android_custom_package=" + appPkg + "\n");
    System.out.println("AndroidPrep: " + mainAars.size() + " main AARs; R for " + appPkg + " + " + pkgs.size() + " more packages");
  }

  /** Unzips each AAR into exploded/NAME and its jars' classes into classesOut; returns the dirs, sorted. */
  static List<Path> explode(Path aars, Path exploded, Path classesOut) throws IOException {
    List<Path> dirs = new ArrayList<>();
    if (!Files.isDirectory(aars)) return dirs;
    List<Path> files;
    try (Stream<Path> s = Files.list(aars)) { files = s.filter(f -> f.toString().endsWith(".aar")).sorted().collect(Collectors.toList()); }
    Files.createDirectories(classesOut);
    for (Path aar : files) {
      String name = aar.getFileName().toString().replaceFirst("\\.aar$", "");
      Path dir = exploded.resolve(name);
      unzip(Files.newInputStream(aar), dir, false);
      Path cj = dir.resolve("classes.jar");
      if (Files.exists(cj)) unzip(Files.newInputStream(cj), classesOut, true);
      Path libs = dir.resolve("libs");
      if (Files.isDirectory(libs)) try (Stream<Path> s = Files.list(libs)) {
        for (Path j : s.filter(f -> f.toString().endsWith(".jar")).collect(Collectors.toList()))
          unzip(Files.newInputStream(j), classesOut, true);
      }
      dirs.add(dir);
    }
    return dirs;
  }

  static void unzip(InputStream in, Path dest, boolean classesOnly) throws IOException {
    try (ZipInputStream z = new ZipInputStream(new BufferedInputStream(in))) {
      for (ZipEntry e; (e = z.getNextEntry()) != null; ) {
        String n = e.getName();
        // META-INF/*.kotlin_module stays: kotlinc finds top-level functions of a class directory through it
        if (classesOnly && ((n.startsWith("META-INF/") && !n.endsWith(".kotlin_module")) || n.equals("module-info.class"))) continue;
        Path out = dest.resolve(n).normalize();
        if (!out.startsWith(dest)) continue;
        if (e.isDirectory()) { Files.createDirectories(out); continue; }
        Files.createDirectories(out.getParent());
        Files.copy(z, out, StandardCopyOption.REPLACE_EXISTING);
      }
    }
  }

  static final Pattern STYLEABLE = Pattern.compile("(<declare-styleable\\b[^>]*>)(.*?)(</declare-styleable>)", Pattern.DOTALL);
  static final Pattern ATTR = Pattern.compile("\\s*<attr\\s+[^>]*?name=\"([^\"]+)\"[^>]*?(/>|>.*?</attr>)", Pattern.DOTALL);
  static final Pattern ID_TAG = Pattern.compile("<id\\s+name=\"([^\"]+)\"\\s*/>");

  /** aapt1 does not know <id name=".."/> and rejects an attr listed twice in one declare-styleable. */
  static void fixValues(Path res) throws IOException {
    List<Path> xmls;
    try (Stream<Path> s = Files.walk(res)) {
      xmls = s.filter(f -> f.getParent().getFileName().toString().startsWith("values") && f.toString().endsWith(".xml")).collect(Collectors.toList());
    }
    for (Path f : xmls) {
      String in = Files.readString(f, StandardCharsets.UTF_8);
      String out = ID_TAG.matcher(in).replaceAll("<item type=\"id\" name=\"$1\"/>");
      Matcher m = STYLEABLE.matcher(out);
      StringBuilder sb = new StringBuilder();
      while (m.find()) {
        Set<String> seen = new HashSet<>();
        Matcher am = ATTR.matcher(m.group(2));
        StringBuilder body = new StringBuilder();
        while (am.find()) {
          String name = am.group(1);
          String keep = !seen.add(name) ? ""
              // aapt1 takes a format on an android: attr as a second definition of it
              : name.startsWith("android:") ? am.group().replaceFirst("(?s)<attr\\b.*", "<attr name=\"" + name + "\"/>")
              : am.group();
          am.appendReplacement(body, Matcher.quoteReplacement(keep));
        }
        am.appendTail(body);
        m.appendReplacement(sb, Matcher.quoteReplacement(m.group(1) + body + m.group(3)));
      }
      m.appendTail(sb);
      out = sb.toString();
      if (!out.equals(in)) Files.writeString(f, out, StandardCharsets.UTF_8);
    }
  }

  static void writeIds(List<Path> resDirs, Path out) throws IOException {
    Pattern plusId = Pattern.compile("@\\+id/([A-Za-z0-9_.]+)");
    TreeSet<String> names = new TreeSet<>();
    for (Path res : resDirs) {
      if (!Files.isDirectory(res)) continue;
      List<Path> xmls;
      try (Stream<Path> s = Files.walk(res)) { xmls = s.filter(f -> f.toString().endsWith(".xml")).collect(Collectors.toList()); }
      for (Path f : xmls) {
        Matcher m = plusId.matcher(Files.readString(f, StandardCharsets.UTF_8));
        while (m.find()) names.add(m.group(1));
      }
    }
    StringBuilder sb = new StringBuilder("<?xml version=\"1.0\" encoding=\"utf-8\"?>\n<resources>\n");
    for (String n : names) sb.append("  <item type=\"id\" name=\"").append(n).append("\"/>\n");
    Files.createDirectories(out.getParent());
    Files.writeString(out, sb.append("</resources>\n").toString());
  }

  static String manifestPackage(Path manifest) throws IOException {
    if (!Files.exists(manifest)) return null;
    Matcher m = Pattern.compile("package=\"([^\"]+)\"").matcher(Files.readString(manifest));
    return m.find() ? m.group(1) : null;
  }

  static boolean isEmpty(Path dir) throws IOException { try (Stream<Path> s = Files.list(dir)) { return s.findAny().isEmpty(); } }

  static void deleteTree(Path p) throws IOException {
    if (!Files.exists(p)) return;
    try (Stream<Path> s = Files.walk(p)) { for (Path x : s.sorted(Comparator.reverseOrder()).collect(Collectors.toList())) Files.delete(x); }
  }

  static void fail(String msg) { System.err.println("AndroidPrep: " + msg); System.exit(1); }
}
