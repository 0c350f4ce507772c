// Build helper run by exec-maven-plugin with the JDK's single-file source launcher
// (`java tools/AarPrep.java key=value ...`); needs only the JDK and Debian's aapt.
//
// What it does, in the generate-sources phase, after maven-dependency-plugin copied the AARs:
//  1. unzips every AAR (target/aar/{main,test}/*.aar) into target/aar-x/{main,test}/<name>/
//  2. merges each AAR's classes.jar + libs/*.jar into target/classes (main) or
//     target/test-classes (test), so kotlinc, javac and surefire all see them (Maven itself
//     never puts an AAR on a class path)
//  3. copies the AARs' res/ into target/aar-res/<name>/, rewriting what the API-29 aapt v1
//     cannot read: <id name=".."/> -> <item type="id" .../>, and any reference to a framework
//     attribute/resource that the Debian framework-res.apk (API 29) does not define
//     (android:lStar, android:windowSplashScreen*, @android:color/system_* ...)
//  4. merges the library manifests' <application> children into the app manifest (tiny manifest
//     merger: activities/providers/services/receivers/meta-data by android:name, ${applicationId})
//  5. runs one `aapt package` over app res + all AAR res with --extra-packages for every library
//     package, producing R.java for the app and all libraries (same ids) and the resource apk
//  6. moves R.java of test-only library packages to the generated test sources
//  7. writes com/android/tools/test_config.properties for Robolectric (binary resources mode)
//  8. copies src/main/java, less the files that left-out.txt lists, to the source root that is built
import java.io.*;
import java.nio.charset.StandardCharsets;
import java.nio.file.*;
import java.util.*;
import java.util.regex.*;
import java.util.stream.*;
import java.util.zip.*;
import javax.xml.parsers.*;
import javax.xml.transform.*;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;
import org.w3c.dom.*;

/**
 * Runs as one pass from main, which fills the static argument map and then calls the steps in a
 * fixed order: sources copied, AARs unpacked, framework names loaded, library res filtered,
 * manifest merged, aapt run, test R files moved, Robolectric config written. loadFramework must
 * run before filterRes, because knownAttr and knownRef read the fwAttrs and fwRes sets that it
 * fills. filterRes and replace share the static current path and lastMatch text. drop reads both
 * to log each removed fragment into dropped and count it in filtered, and main writes that list
 * out at the end.
 */
public class AarPrep {
  static final String ANDROID_NS = "http://schemas.android.com/apk/res/android";
  /**
   * Filled by main from the key=value arguments, each split at its first '=', so a value may
   * itself contain '=' and a repeated key keeps its last value.
   */
  static Map<String, String> a = new HashMap<>();
  static Set<String> fwAttrs = new HashSet<>();   // framework attr names known to framework-res.apk
  static Set<String> fwRes = new HashSet<>();     // "type/name" known to framework-res.apk
  static int filtered = 0;

  public static void main(String[] args) throws Exception {
    for (String s : args) { int i = s.indexOf('='); a.put(s.substring(0, i), s.substring(i + 1)); }
    long t0 = System.currentTimeMillis();
    copySources();
    Path target = Paths.get(a.get("target"));
    Path work = target.resolve("aar-x");
    // Both output trees are wiped first, so each run starts from only the AARs present now.
    deleteTree(work); deleteTree(target.resolve("aar-res"));
    // Main and test AARs unpack into separate trees and separate class folders; concat later puts
    // test after main, so main libraries come first in every merged order.
    List<Lib> main = unpack(target.resolve("aar/main"), work.resolve("main"), Paths.get(a.get("classes.main")));
    List<Lib> test = unpack(target.resolve("aar/test"), work.resolve("test"), Paths.get(a.get("classes.test")));

    // Must precede filterRes below, which consults the framework sets this fills.
    loadFramework(target.resolve("framework-resources.txt"));

    // resources: app first (highest priority), then libraries
    List<String> cmd = new ArrayList<>(List.of(a.getOrDefault("aapt", "aapt"), "package", "-f", "-m",
        "--auto-add-overlay", "--no-version-vectors",
        "-I", a.get("framework")));
    Path appRes = Paths.get(a.get("res"));
    // A missing app res folder is allowed; then only library res is packaged.
    if (Files.isDirectory(appRes)) { cmd.add("-S"); cmd.add(appRes.toString()); }
    Set<String> mainPkgs = new TreeSet<>(), testPkgs = new TreeSet<>();
    for (Lib l : concat(main, test)) {
      Path res = l.dir.resolve("res");
      // A library whose res holds only empty folders adds no -S folder, but a non-empty R.txt can
      // still count its package for R.
      if (Files.isDirectory(res) && hasFiles(res)) {
        Path out = target.resolve("aar-res").resolve(l.name);
        filterRes(res, out);
        cmd.add("-S"); cmd.add(out.toString());
      }
      // The same package from a main and a test AAR lands in both sets here; the next line leaves
      // it only in mainPkgs, so its R.java stays with main.
      if (l.pkg != null && l.hasR()) (main.contains(l) ? mainPkgs : testPkgs).add(l.pkg);
    }
    testPkgs.removeAll(mainPkgs);
    String appPkg = a.get("package");
    // Taking the app package out keeps it out of --extra-packages and out of the test move below.
    mainPkgs.remove(appPkg); testPkgs.remove(appPkg);

    Path manifest = target.resolve("AndroidManifest.xml");
    // Merges test libraries too, so their components also reach the manifest Robolectric reads.
    mergeManifest(Paths.get(a.get("manifest")), concat(main, test), manifest, appPkg);

    Path gen = Paths.get(a.get("gen")), genTest = Paths.get(a.get("gen.test"));
    // gen and gen.test are recreated empty, so an R.java of a library no longer present does not
    // linger among the generated sources.
    deleteTree(gen); deleteTree(genTest);
    Files.createDirectories(gen); Files.createDirectories(genTest);
    Path apk = Paths.get(a.get("apk"));
    // Deleting the old apk means that the test config never points at a resource apk left from an
    // earlier run.
    Files.deleteIfExists(apk);
    cmd.addAll(List.of("-M", manifest.toString(), "-J", gen.toString(), "-F", apk.toString()));
    Path assets = Paths.get(a.getOrDefault("assets", "src/main/assets"));
    if (Files.isDirectory(assets)) { cmd.add("-A"); cmd.add(assets.toString()); }
    Set<String> all = new TreeSet<>(mainPkgs); all.addAll(testPkgs);
    // aapt takes the packages joined with ':'; for example, the packages x.y and p.q give
    // 'x.y:p.q', and aapt writes an R.java for each.
    if (!all.isEmpty()) { cmd.add("--extra-packages"); cmd.add(String.join(":", all)); }
    // run throws on a non-zero exit, so nothing below runs after a failed aapt package.
    run(cmd);

    for (String p : testPkgs) {
      // aapt writes each R.java under gen by package path, e.g. x.y.z gives x/y/z/R.java; a
      // package that got no R.java is skipped.
      Path r = gen.resolve(p.replace('.', '/')).resolve("R.java");
      if (Files.exists(r)) {
        Path d = genTest.resolve(p.replace('.', '/'));
        Files.createDirectories(d);
        Files.move(r, d.resolve("R.java"), StandardCopyOption.REPLACE_EXISTING);
      }
    }

    Path cfg = Paths.get(a.get("classes.test")).resolve("com/android/tools/test_config.properties");
    Files.createDirectories(cfg.getParent());
    // Written under the test classes folder so it sits on the test class path; absolute paths keep
    // it valid whatever directory the tests run from.
    Files.writeString(cfg,
        "android_merged_manifest=" + manifest.toAbsolutePath() + "\n"
        + "android_resource_apk=" + apk.toAbsolutePath() + "\n"
        + "android_custom_package=" + appPkg + "\n");
    // One 'file: text' line for each fragment drop removed; written even when empty.
    Files.write(target.resolve("aar-res-filtered.txt"), dropped);
    System.out.printf("[AarPrep] %d main + %d test AARs, %d library R packages, %d framework refs filtered, %d ms%n",
        main.size(), test.size(), all.size(), filtered, System.currentTimeMillis() - t0);
  }

  // ---------------------------------------------------------------- sources
  // left-out.txt: one line a file, its path from the project root, then its reason; # starts a comment
  static void copySources() throws IOException {
    // base is the root that left-out.txt paths are relative to; src is walked and mirrored into
    // src.out.
    Path base = Paths.get(a.get("base")), src = Paths.get(a.get("src")), out = Paths.get(a.get("src.out"));
    Set<String> skip = new HashSet<>();
    Path list = Paths.get(a.get("left-out"));
    if (Files.exists(list))
      for (String l : Files.readAllLines(list)) {
        // Text after # is cut and only the first whitespace-separated word kept, so
        // 'src/main/java/x/Y.java  reason' skips that path.
        l = l.replaceAll("#.*", "").trim();
        if (!l.isEmpty()) skip.add(l.split("\\s+")[0]);
      }
    deleteTree(out);
    try (Stream<Path> s = Files.walk(src)) {
      for (Path p : s.filter(Files::isRegularFile).collect(Collectors.toList())) {
        // remove rather than contains: each listed path is consumed when matched, so names left
        // over at the end were not found under src.
        if (skip.remove(base.relativize(p).toString())) continue;
        Path q = out.resolve(src.relativize(p));
        Files.createDirectories(q.getParent());
        Files.copy(p, q);
      }
    }
    if (!skip.isEmpty()) throw new IllegalStateException("left-out.txt names files that are not there: " + skip);
  }

  // ---------------------------------------------------------------- AARs
  static class Lib {
    /**
     * name is the AAR file name less .aar, dir its unpack folder, pkg the manifest package, or
     * null when none is found.
     */
    String name, pkg; Path dir;
    /**
     * True for a non-empty R.txt or a res folder with at least one file at any depth; either one
     * lets main count the library's package for R.
     */
    boolean hasR() throws IOException {
      Path r = dir.resolve("R.txt");
      return (Files.exists(r) && Files.size(r) > 0) || (Files.isDirectory(dir.resolve("res")) && hasFiles(dir.resolve("res")));
    }
  }

  static List<Lib> unpack(Path aarDir, Path outDir, Path classesDir) throws IOException {
    List<Lib> libs = new ArrayList<>();
    // An absent folder gives an empty list, so a build with no test AARs still runs.
    if (!Files.isDirectory(aarDir)) return libs;
    List<Path> aars;
    // Sorted by path so libraries unpack, merge classes and add -S folders in the same order on
    // each run.
    try (Stream<Path> s = Files.list(aarDir)) { aars = s.filter(p -> p.toString().endsWith(".aar")).sorted().collect(Collectors.toList()); }
    Files.createDirectories(classesDir);
    for (Path aar : aars) {
      Lib l = new Lib();
      l.name = aar.getFileName().toString().replaceAll("\\.aar$", "");
      l.dir = outDir.resolve(l.name);
      unzip(Files.newInputStream(aar), l.dir, n -> true);
      Path m = l.dir.resolve("AndroidManifest.xml");
      if (Files.exists(m)) {
        // A plain regex on the first package="..." in the text, not an XML parse.
        Matcher mm = Pattern.compile("package=\"([^\"]+)\"").matcher(Files.readString(m));
        if (mm.find()) l.pkg = mm.group(1);
      }
      List<Path> jars = new ArrayList<>();
      if (Files.exists(l.dir.resolve("classes.jar"))) jars.add(l.dir.resolve("classes.jar"));
      if (Files.isDirectory(l.dir.resolve("libs")))
        try (Stream<Path> s = Files.list(l.dir.resolve("libs"))) { s.filter(p -> p.toString().endsWith(".jar")).sorted().forEach(jars::add); }
      // All jars unzip into one folder with replacement, so where two jars hold the same entry the
      // one unzipped later wins.
      for (Path j : jars)
        unzip(Files.newInputStream(j), classesDir,
            n -> !n.startsWith("META-INF/MANIFEST.MF") && !n.endsWith("module-info.class") && !n.startsWith("META-INF/versions/"));
      libs.add(l);
    }
    return libs;
  }

  interface NameFilter { boolean ok(String name); }

  static void unzip(InputStream in, Path dest, NameFilter f) throws IOException {
    try (ZipInputStream z = new ZipInputStream(new BufferedInputStream(in))) {
      ZipEntry e;
      while ((e = z.getNextEntry()) != null) {
        String n = e.getName();
        // Entries whose name contains '..' are skipped, as are those the filter rejects.
        if (n.contains("..") || !f.ok(n)) continue;
        Path p = dest.resolve(n);
        if (e.isDirectory()) { Files.createDirectories(p); continue; }
        Files.createDirectories(p.getParent());
        // Copies only the current entry: the zip stream reports end at each entry's end until
        // getNextEntry moves on.
        Files.copy(z, p, StandardCopyOption.REPLACE_EXISTING);
      }
    }
  }

  // ---------------------------------------------------------------- framework
  static void loadFramework(Path cache) throws Exception {
    Path fw = Paths.get(a.get("framework"));
    // The dump is cached in the given file and redone only when that cache is missing or older
    // than the framework apk.
    if (!Files.exists(cache) || Files.getLastModifiedTime(cache).compareTo(Files.getLastModifiedTime(fw)) < 0) {
      Process p = new ProcessBuilder(a.getOrDefault("aapt", "aapt"), "dump", "resources", fw.toString())
          .redirectError(ProcessBuilder.Redirect.DISCARD).start();
      Set<String> names = new TreeSet<>();
      // A dump line holding 'spec resource 0x<hex> android:style/Theme' records 'style/Theme'.
      Pattern sp = Pattern.compile("spec resource 0x[0-9a-f]+ android:([A-Za-z0-9_.]+)/([A-Za-z0-9_.]+)");
      try (BufferedReader r = new BufferedReader(new InputStreamReader(p.getInputStream(), StandardCharsets.UTF_8))) {
        String line;
        while ((line = r.readLine()) != null) {
          Matcher m = sp.matcher(line);
          if (m.find()) names.add(m.group(1) + "/" + m.group(2));
        }
      }
      // Fails on a non-zero exit or an empty result, so an empty cache is never written that would
      // make every framework name look unknown.
      if (p.waitFor() != 0 || names.isEmpty()) throw new IllegalStateException("aapt dump resources failed for " + fw);
      Files.createDirectories(cache.getParent());
      Files.write(cache, names);
    }
    for (String s : Files.readAllLines(cache)) {
      fwRes.add(s);
      // 'attr/lStar' also adds the bare 'lStar' to fwAttrs, the form knownAttr checks.
      if (s.startsWith("attr/")) fwAttrs.add(s.substring(5));
    }
  }

  static boolean knownAttr(String n) { return fwAttrs.contains(n); }
  static final Pattern FW_REF = Pattern.compile("^([?@])\\*?android:(?:([A-Za-z]+)/)?([A-Za-z0-9_.]+)$");
  // ref like ?android:attr/x, ?android:x, @android:color/y; anything else counts as known
  static boolean knownRef(String ref) {
    Matcher m = FW_REF.matcher(ref.trim());
    if (!m.find()) return true;
    // For '?android:attr/x' or '?android:x' the name x is looked up in fwAttrs; for
    // '@android:color/y' 'color/y' is looked up in fwRes; '@android:z' with no type is kept, as is
    // any text not matching, such as '@color/w'.
    String type = m.group(2), name = m.group(3);
    if (m.group(1).equals("?") || "attr".equals(type)) return knownAttr(name);
    return type == null || fwRes.contains(type + "/" + name);
  }

  // ---------------------------------------------------------------- resources
  static final Pattern ID_TAG = Pattern.compile("<id\\s+name=\"([^\"]+)\"\\s*(/>|>\\s*</id>)");
  /**
   * Matches a whole <attr>, <item> or <public> element named android:X, self-closed or up to its
   * own close tag; DOTALL lets the body span lines.
   */
  static final Pattern ANDROID_NAMED_ELEM = Pattern.compile(
      "<(attr|item|public)\\b[^>]*?\\bname=\"android:([A-Za-z0-9_]+)\"[^>]*?(/>|>.*?</\\1>)", Pattern.DOTALL);
  /**
   * Matches a values element whose entire text is one framework reference, e.g. <item
   * name="n">?android:attr/lStar</item>.
   */
  static final Pattern REF_ELEM = Pattern.compile(
      "<(item|color|dimen|drawable|integer|bool|string|style|attr)\\b[^>]*>\\s*([?@]\\*?android:[A-Za-z0-9_./]+)\\s*</\\1>", Pattern.DOTALL);
  /**
   * Each android:X="..." attribute in a non-values file; its name and its value are both checked.
   */
  static final Pattern ANDROID_XML_ATTR = Pattern.compile("\\s+android:([A-Za-z0-9_]+)=\"([^\"]*)\"");
  /**
   * Any prefixed attribute, e.g. app:tint, whose value is a framework reference.
   */
  static final Pattern ANY_REF_ATTR = Pattern.compile("\\s+[A-Za-z0-9_]+:[A-Za-z0-9_]+=\"([?@]\\*?android:[A-Za-z0-9_./]+)\"");
  /**
   * A style parent in the android namespace, with or without the leading @.
   */
  static final Pattern PARENT_REF = Pattern.compile("parent=\"@?android:style/([A-Za-z0-9_.]+)\"");

  static void filterRes(Path src, Path dst) throws IOException {
    try (Stream<Path> s = Files.walk(src)) {
      for (Path p : s.filter(Files::isRegularFile).collect(Collectors.toList())) {
        Path q = dst.resolve(src.relativize(p).toString());
        Files.createDirectories(q.getParent());
        String fn = p.getFileName().toString();
        // Non-XML files, such as images, are copied unchanged.
        if (!fn.endsWith(".xml")) { Files.copy(p, q, StandardCopyOption.REPLACE_EXISTING); continue; }
        String t = Files.readString(p, StandardCharsets.UTF_8);
        // current becomes the library folder name joined with the file's path inside res, e.g.
        // <lib>/values/values.xml, for the dropped log.
        current = src.getParent().getFileName().resolve(src.relativize(p));
        // Folders whose names start with values, such as values-v31, get the element filters; all
        // other XML gets the attribute filters.
        boolean values = p.getParent().getFileName().toString().startsWith("values");
        // The id rewrite runs on every XML file, values or not.
        t = ID_TAG.matcher(t).replaceAll("<item type=\"id\" name=\"$1\"/>");
        if (values) {
          t = replace(ANDROID_NAMED_ELEM, t, m -> knownAttr(m.group(2)) ? m.group() : drop());
          t = replace(REF_ELEM, t, m -> knownRef(m.group(2)) ? m.group() : drop());
          // A dropped element vanishes entirely, but an unknown style parent becomes parent="" so
          // the style tag itself stays valid.
          t = replace(PARENT_REF, t, m -> fwRes.contains("style/" + m.group(1)) ? m.group() : drop("parent=\"\""));
        } else {
          // Dropped if the attribute name is unknown or its value is an unknown framework
          // reference; android:lStar="0.5" goes when lStar is not known.
          t = replace(ANDROID_XML_ATTR, t, m -> knownAttr(m.group(1)) && knownRef(m.group(2)) ? m.group() : drop());
          // Runs after the android: pass and catches other prefixed attributes that point at
          // unknown framework resources.
          t = replace(ANY_REF_ATTR, t, m -> knownRef(m.group(1)) ? m.group() : drop());
        }
        Files.writeString(q, t, StandardCharsets.UTF_8);
      }
    }
  }

  static List<String> dropped = new ArrayList<>();
  static Path current;
  static String drop() { return drop(""); }
  /**
   * Relies on replace having set lastMatch just before calling the Repl, so the logged text is
   * that match with whitespace collapsed.
   */
  static String drop(String r) { filtered++; dropped.add(current + ": " + lastMatch.replaceAll("\\s+", " ").trim()); return r; }
  static String lastMatch = "";

  interface Repl { String apply(Matcher m); }
  static String replace(Pattern p, String t, Repl r) {
    Matcher m = p.matcher(t);
    StringBuilder sb = new StringBuilder();
    // quoteReplacement keeps any '$' or backslash in the returned text literal rather than read as
    // group references.
    while (m.find()) { lastMatch = m.group(); m.appendReplacement(sb, Matcher.quoteReplacement(r.apply(m))); }
    m.appendTail(sb);
    return sb.toString();
  }

  // ---------------------------------------------------------------- manifest
  static void mergeManifest(Path appManifest, List<Lib> libs, Path out, String appPkg) throws Exception {
    DocumentBuilderFactory f = DocumentBuilderFactory.newInstance();
    // Needed so getAttributeNS can find android:name in each manifest.
    f.setNamespaceAware(true);
    Document app = f.newDocumentBuilder().parse(appManifest.toFile());
    Element appRoot = app.getDocumentElement();
    Element application = first(appRoot, "application");
    // An app manifest without <application> gets one, so library components have a parent.
    if (application == null) { application = app.createElement("application"); appRoot.appendChild(application); }
    for (Lib l : libs) {
      Path m = l.dir.resolve("AndroidManifest.xml");
      if (!Files.exists(m)) continue;
      Element root = f.newDocumentBuilder().parse(m.toFile()).getDocumentElement();
      // Library permissions merge into the app root, matched by android:name through mergeInto.
      for (Element perm : children(root, "uses-permission")) mergeInto(app, appRoot, perm, "uses-permission");
      Element la = first(root, "application");
      if (la == null) continue;
      // Each <application> child merges under its own tag, so an activity only matches an existing
      // activity with the same android:name.
      for (Element c : children(la, null)) mergeInto(app, application, c, c.getTagName());
    }
    // ${applicationId} placeholders, tools:* attributes
    String xml = toString(app).replace("${applicationId}", appPkg)
        .replaceAll("\\s+tools:[A-Za-z]+=\"[^\"]*\"", "");
    // The tools: strip works on the serialised text and needs whitespace before tools:, so
    // xmlns:tools declarations stay.
    Files.writeString(out, xml, StandardCharsets.UTF_8);
  }

  static void mergeInto(Document doc, Element parent, Element child, String tag) {
    String name = child.getAttributeNS(ANDROID_NS, "name");
    for (Element existing : children(parent, tag)) {
      // A child without android:name never matches and is always appended; one matching an
      // existing sibling is not added, but its children merge into that sibling recursively, e.g.
      // a library intent-filter joins an activity the app already declares, whose attributes stay
      // as the app wrote them.
      if (!name.isEmpty() && name.equals(existing.getAttributeNS(ANDROID_NS, "name"))) {
        for (Element gc : children(child, null)) mergeInto(doc, existing, gc, gc.getTagName());
        return;
      }
    }
    // importNode with deep=true copies the node and its subtree into this document, since nodes
    // from another parse cannot be appended directly.
    parent.appendChild(doc.importNode(child, true));
  }

  /**
   * Returns null when e has no child with that tag.
   */
  static Element first(Element e, String tag) { List<Element> l = children(e, tag); return l.isEmpty() ? null : l.get(0); }
  /**
   * Direct element children only, in document order; a null tag takes all of them.
   */
  static List<Element> children(Element e, String tag) {
    List<Element> r = new ArrayList<>();
    for (Node n = e.getFirstChild(); n != null; n = n.getNextSibling())
      if (n instanceof Element && (tag == null || ((Element) n).getTagName().equals(tag))) r.add((Element) n);
    return r;
  }
  static String toString(Document d) throws Exception {
    Transformer t = TransformerFactory.newInstance().newTransformer();
    StringWriter w = new StringWriter();
    t.transform(new DOMSource(d), new StreamResult(w));
    return w.toString();
  }

  // ---------------------------------------------------------------- util
  static void run(List<String> cmd) throws Exception {
    // stderr is merged into stdout and read fully before waitFor, so a filled pipe cannot stall
    // aapt; output is printed only on failure.
    Process p = new ProcessBuilder(cmd).redirectErrorStream(true).start();
    String out = new String(p.getInputStream().readAllBytes(), StandardCharsets.UTF_8);
    int rc = p.waitFor();
    if (rc != 0) {
      System.err.println(out);
      throw new IllegalStateException("aapt failed (exit " + rc + ")");
    }
  }
  static boolean hasFiles(Path d) throws IOException {
    // True as soon as any regular file exists at any depth.
    try (Stream<Path> s = Files.walk(d)) { return s.anyMatch(Files::isRegularFile); }
  }
  static <T> List<T> concat(List<T> x, List<T> y) { List<T> r = new ArrayList<>(x); r.addAll(y); return r; }
  static void deleteTree(Path p) throws IOException {
    if (!Files.exists(p)) return;
    // Reverse path order deletes children before their folders, since a folder must be empty to be
    // deleted.
    try (Stream<Path> s = Files.walk(p)) { s.sorted(Comparator.reverseOrder()).forEach(x -> x.toFile().delete()); }
  }
}
