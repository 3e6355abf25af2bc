/*
 * Rewrites references to the old Android support library (android.support.*) in unpacked class
 * files to their AndroidX names, in place: a small stand-in for Android Gradle's Jetifier, for the
 * few published AARs that are still built on the support library (SmartRefreshLayout 2.x).
 * Usage: java build-tools/Jetify.java <classes dir> <class file or dir>...
 * Only the constant pool's UTF-8 entries change (class names, descriptors, signatures, and the
 * dotted names in strings); nothing else in a class file points into them by offset.
 * A support class that the table below does not know is reported and left as it is.
 */
import java.io.*;
import java.nio.file.*;
import java.util.*;
import java.util.regex.*;
import java.util.stream.*;

public class Jetify {
    // Package moves (prefix to prefix) and single classes whose package changed otherwise.
    static final String[][] PACKAGES = {
        {"android/support/annotation/", "androidx/annotation/"},
        {"android/support/v7/widget/RecyclerView", "androidx/recyclerview/widget/RecyclerView"},
        {"android/support/v4/view/ViewPager", "androidx/viewpager/widget/ViewPager"},
        {"android/support/v4/view/PagerAdapter", "androidx/viewpager/widget/PagerAdapter"},
        {"android/support/v4/widget/NestedScrollView", "androidx/core/widget/NestedScrollView"},
        {"android/support/v4/widget/SwipeRefreshLayout", "androidx/swiperefreshlayout/widget/SwipeRefreshLayout"},
        {"android/support/v4/content/ContextCompat", "androidx/core/content/ContextCompat"},
        {"android/support/v4/view/", "androidx/core/view/"},
        {"android/support/v4/widget/", "androidx/core/widget/"},
        {"android/support/v4/graphics/", "androidx/core/graphics/"},
        {"android/support/v4/util/", "androidx/core/util/"},
        {"android/support/design/widget/CoordinatorLayout", "androidx/coordinatorlayout/widget/CoordinatorLayout"},
        {"android/support/design/widget/AppBarLayout", "com/google/android/material/appbar/AppBarLayout"},
        {"android/support/design/widget/CollapsingToolbarLayout", "com/google/android/material/appbar/CollapsingToolbarLayout"},
    };
    static final Pattern SUPPORT = Pattern.compile("android([/.])support\\1[A-Za-z0-9_/.$]*");

    public static void main(String[] args) throws IOException {
        Path root = Paths.get(args[0]);
        Set<String> unknown = new TreeSet<>();
        int changed = 0;
        for (int i = 1; i < args.length; i++) {
            List<Path> files;
            try (Stream<Path> s = Files.walk(root.resolve(args[i]))) {
                files = s.filter(p -> p.toString().endsWith(".class")).collect(Collectors.toList());
            }
            for (Path p : files) {
                byte[] in = Files.readAllBytes(p);
                byte[] out = rewrite(in, unknown);
                if (out != null) { Files.write(p, out); changed++; }
            }
        }
        System.out.println("jetify: " + changed + " class file(s) rewritten");
        for (String u : unknown) System.out.println("jetify: WARNING no AndroidX name known for " + u);
    }

    static String map(String s, Set<String> unknown) {
        Matcher m = SUPPORT.matcher(s);
        StringBuilder sb = new StringBuilder();
        while (m.find()) {
            String sep = m.group(1), name = m.group().replace('.', '/'), to = null;
            for (String[] e : PACKAGES) {
                if (name.startsWith(e[0])) { to = e[1] + name.substring(e[0].length()); break; }
            }
            if (to == null) { unknown.add(name); to = name; }
            m.appendReplacement(sb, Matcher.quoteReplacement(to.replace("/", sep)));
        }
        m.appendTail(sb);
        return sb.toString();
    }

    /** The rewritten class file, or null when it has no support-library name. */
    static byte[] rewrite(byte[] b, Set<String> unknown) throws IOException {
        DataInputStream in = new DataInputStream(new ByteArrayInputStream(b));
        ByteArrayOutputStream bo = new ByteArrayOutputStream(b.length + 256);
        DataOutputStream out = new DataOutputStream(bo);
        out.writeInt(in.readInt());            // magic
        out.writeInt(in.readInt());            // minor, major
        int n = in.readUnsignedShort();
        out.writeShort(n);
        boolean any = false;
        for (int i = 1; i < n; i++) {
            int tag = in.readUnsignedByte();
            out.writeByte(tag);
            switch (tag) {
                case 1: {
                    String s = in.readUTF();
                    String t = s.contains("support") ? map(s, unknown) : s;
                    any |= !t.equals(s);
                    out.writeUTF(t);
                    break;
                }
                case 3: case 4: out.writeInt(in.readInt()); break;
                case 5: case 6: out.writeLong(in.readLong()); i++; break;
                case 7: case 8: case 16: case 19: case 20: out.writeShort(in.readUnsignedShort()); break;
                case 9: case 10: case 11: case 12: case 17: case 18: out.writeInt(in.readInt()); break;
                case 15: out.writeByte(in.readUnsignedByte()); out.writeShort(in.readUnsignedShort()); break;
                default: throw new IOException("constant pool tag " + tag);
            }
        }
        if (!any) return null;
        in.transferTo(out);
        out.flush();
        return bo.toByteArray();
    }
}
