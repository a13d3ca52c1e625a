import java.io.IOException;
import java.io.InputStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.StandardCopyOption;
import java.util.ArrayList;
import java.util.List;
import java.util.Set;
import java.util.TreeSet;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.stream.Collectors;
import java.util.stream.Stream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

/**
 * Build step run by Maven (JDK source launcher): unpacks the AARs that copy-dependencies put in
 * target/aars, extracts their classes into target/classes (test-only AARs into
 * target/test-classes), compiles the app's and the AARs' resources with aapt into R.java and
 * target/resources.ap_, and writes each library package an R whose classes extend the app's.
 * Usage: java build/AarPrep.java <target dir> <framework-res.apk>
 */
public class AarPrep {
    /**
     * Package of the app's generated R, which every library R extends; a library declaring this
     * same package gets no R of its own.
     */
    static final String APP_PACKAGE = "ru.renrezo";

    public static void main(String[] args) throws Exception {
        Path target = Path.of(args[0]);
        Path gen = target.resolve("generated-sources/r");
        // Main or test is decided by bare file name: foo-1.0.aar present in both folders is main.
        Set<String> mainAars = names(target.resolve("aars/main"));
        List<Path> resDirs = new ArrayList<>();
        Set<String> libPackages = new TreeSet<>();
        for (String aar : names(target.resolve("aars/test"))) {
            boolean isMain = mainAars.contains(aar);
            Path dir = target.resolve("aar/" + aar.replace(".aar", ""));
            unzip(target.resolve("aars/test/" + aar), dir);
            Path classes = target.resolve(isMain ? "classes" : "test-classes");
            List<Path> jars = new ArrayList<>();
            if (Files.exists(dir.resolve("classes.jar"))) jars.add(dir.resolve("classes.jar"));
            if (Files.isDirectory(dir.resolve("libs"))) {
                try (Stream<Path> s = Files.list(dir.resolve("libs"))) {
                    jars.addAll(s.filter(p -> p.toString().endsWith(".jar")).collect(Collectors.toList()));
                }
            }
            // All jars extract into one shared folder, so an entry path seen again is overwritten.
            for (Path jar : jars) unzip(jar, classes);
            if (!isMain) continue;
            if (Files.isDirectory(dir.resolve("res"))) resDirs.add(dir.resolve("res"));
            Path manifest = dir.resolve("AndroidManifest.xml");
            if (Files.exists(manifest)) {
                Matcher m = Pattern.compile("package=\"([^\"]+)\"").matcher(Files.readString(manifest));
                if (m.find() && !m.group(1).equals(APP_PACKAGE)) libPackages.add(m.group(1));
            }
        }

        Files.createDirectories(gen);
        // -m writes R.java into package folders under gen, and --auto-add-overlay lets library res
        // add new resources.
        List<String> cmd = new ArrayList<>(List.of("aapt", "package", "-f", "-m", "--auto-add-overlay",
                "-M", "src/main/AndroidManifest.xml", "-I", args[1], "-J", gen.toString(),
                "-F", target.resolve("resources.ap_").toString(), "-S", "src/main/res"));
        for (Path res : resDirs) {
            cmd.add("-S");
            cmd.add(res.toString());
        }
        // aapt output goes to the build log, and any nonzero exit stops before the R files are
        // touched.
        Process aapt = new ProcessBuilder(cmd).inheritIO().start();
        if (aapt.waitFor() != 0) throw new IllegalStateException("aapt failed");

        // The library R classes extend the app's, so the app's inner classes lose their final.
        Path appR = gen.resolve(APP_PACKAGE.replace('.', '/') + "/R.java");
        String r = Files.readString(appR).replace("public static final class", "public static class");
        Files.writeString(appR, r);
        List<String> types = new ArrayList<>();
        // Matches the declarations just rewritten, collecting each resource type name such as id
        // or layout.
        Matcher m = Pattern.compile("public static class (\\w+)").matcher(r);
        while (m.find()) types.add(m.group(1));
        for (String pkg : libPackages) {
            // For package com.lib and type id this emits public static final class id extends
            // ru.renrezo.R.id {}, so com.lib.R.id.x resolves to the app's inherited field.
            StringBuilder sb = new StringBuilder("package " + pkg + ";\n\npublic final class R {\n");
            for (String type : types) {
                sb.append("    public static final class ").append(type).append(" extends ")
                        .append(APP_PACKAGE).append(".R.").append(type).append(" {}\n");
            }
            Path out = gen.resolve(pkg.replace('.', '/') + "/R.java");
            Files.createDirectories(out.getParent());
            Files.writeString(out, sb.append("}\n").toString());
        }
    }

    static Set<String> names(Path dir) throws IOException {
        // A missing folder yields an empty set, so with no aars/main every AAR counts as
        // test-only.
        if (!Files.isDirectory(dir)) return new TreeSet<>();
        try (Stream<Path> s = Files.list(dir)) {
            return s.map(p -> p.getFileName().toString()).filter(n -> n.endsWith(".aar"))
                    .collect(Collectors.toCollection(TreeSet::new));
        }
    }

    static void unzip(Path zip, Path to) throws IOException {
        try (InputStream in = Files.newInputStream(zip); ZipInputStream zin = new ZipInputStream(in)) {
            for (ZipEntry e; (e = zin.getNextEntry()) != null; ) {
                // Entries whose normalized path leaves the destination, e.g. ../x, are skipped, as
                // are jar manifests that would collide in the shared folder.
                Path out = to.resolve(e.getName()).normalize();
                if (!out.startsWith(to) || e.getName().equals("META-INF/MANIFEST.MF")) continue;
                if (e.isDirectory()) {
                    Files.createDirectories(out);
                } else {
                    Files.createDirectories(out.getParent());
                    Files.copy(zin, out, StandardCopyOption.REPLACE_EXISTING);
                }
            }
        }
    }
}
