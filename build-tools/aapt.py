#!/usr/bin/env python3
"""Runs Debian's aapt (framework API 29) on the app's resources and the AARs' resources.

Usage: aapt.py BASEDIR AAR_UNPACKED R_APP_DIR R_LIB_DIR OUT_AP_

- copies each AAR's res/ into target/aar-res/NAME, patched for aapt 10 (see fix_xml / keep_dir);
- aapt package: the app's R.java (into R_APP_DIR: kotlinc + javac) and the resource apk (.ap_) Robolectric reads;
- writes an R class for every AAR package with a non-empty R.txt (into R_LIB_DIR: javac only) holding that
  library's R.txt symbols with the ids aapt gave them. This stands in for aapt's --extra-packages, which writes the
  whole table once per package (slow to write and to compile), and it puts back the symbols aapt dropped
  (NoSuchFieldError otherwise), e.g. android:lStar in styleables, with the library's framework id.
"""
import os, re, shutil, subprocess, sys

FRAMEWORK = "/usr/share/android-framework-res/framework-res.apk"

base, unpacked, r_app, r_lib, ap = sys.argv[1:6]
target = os.path.dirname(os.path.abspath(ap))
res_copies = os.path.join(target, "aar-res")
gen = os.path.join(target, "aapt-gen")
manifest = os.path.join(base, "src/main/AndroidManifest.xml")


def package_of(manifest_path):
    m = re.search(r'\bpackage="([^"]+)"', open(manifest_path, encoding="utf-8").read())
    return m.group(1)


def keep_dir(name):
    """Resource folders for API 30+ are dropped (aapt 10 knows API 29)."""
    m = re.search(r"-v(\d+)$", name)
    return not (m and int(m.group(1)) >= 30)


def macros_of(res):
    out = {}
    for root, _, files in os.walk(res):
        for f in files:
            if f.endswith(".xml"):
                for name, value in re.findall(r'<macro name="([^"]+)">([^<]*)</macro>',
                                              open(os.path.join(root, f), encoding="utf-8").read()):
                    out[name] = value.strip()
    return out


def fix_xml(text, macros):
    text = re.sub(r"<id name=", '<item type="id" name=', text)
    text = re.sub(r'<attr format="[^"]*" (name="android:)', r"<attr \1", text)
    text = re.sub(r'(<attr name="android:[^"]+")\s+format="[^"]*"', r"\1", text)
    text = re.sub(r'\s*<attr name="android:lStar"\s*/>', "", text)
    text = re.sub(r'\s+android:lStar="[^"]*"', "", text)
    text = re.sub(r'\s*<item name="android:lStar">[^<]*</item>', "", text)
    if macros:
        text = re.sub(r'\s*<macro name="[^"]+">[^<]*</macro>', "", text)
        for _ in range(5):  # macros may name macros
            text = re.sub(r"@macro/([\w.]+)", lambda m: macros[m.group(1)], text)
    text = re.sub(r"@id/", "@+id/", text)  # forward references
    text = re.sub(r'<dimen name="([^"]+)">(\d+)%</dimen>',
                  r'<item name="\1" type="dimen" format="fraction">\2%</item>', text)
    return text


def copy_res(src, dst):
    macros = macros_of(src)
    for d in sorted(os.listdir(src)):
        if not keep_dir(d) or not os.path.isdir(os.path.join(src, d)):
            continue
        os.makedirs(os.path.join(dst, d))
        for f in os.listdir(os.path.join(src, d)):
            s, t = os.path.join(src, d, f), os.path.join(dst, d, f)
            if f.endswith(".xml"):
                with open(t, "w", encoding="utf-8") as out:
                    out.write(fix_xml(open(s, encoding="utf-8").read(), macros))
            else:
                shutil.copy(s, t)


# --- R.java parsing / writing -------------------------------------------------------------------------------------
def parse_r(path):
    """{type: {name: id}} of the int fields of an aapt R.java."""
    out = {}
    for block in open(path, encoding="utf-8").read().split("public static final class ")[1:]:
        out[block.split(None, 1)[0]] = {n: int(v, 16) for n, v in
                                        re.findall(r"public static final int (\w+)=0x([0-9a-fA-F]+);", block)}
    return out


def parse_rtxt(path):
    """{type: {name: value}} and {styleable: [(child, index)]}, from a library's R.txt."""
    fields, children = {}, {}
    rows = [line.split(None, 3) for line in open(path, encoding="utf-8") if line.strip()]
    for kind, typ, name, value in rows:
        if kind == "int[]":
            fields.setdefault(typ, {})[name] = [int(v, 16) for v in re.findall(r"0x[0-9a-fA-F]+", value)]
            children[name] = []
        elif typ != "styleable":
            fields.setdefault(typ, {})[name] = int(value, 0)
    for kind, typ, name, value in rows:
        if kind == "int" and typ == "styleable":  # child of the longest styleable name that prefixes it
            parent = max((p for p in children if name.startswith(p + "_")), key=len)
            children[parent].append((name[len(parent) + 1:], int(value)))
    return fields, children


def library_r(pkg, rtxt, app):
    """The library's own R.txt symbols with the ids aapt gave them; symbols aapt dropped come back."""
    fields, children = parse_rtxt(rtxt)
    lines = [f"package {pkg};", "", "public final class R {"]
    for typ in sorted(fields):
        lines.append(f"  public static final class {typ} {{")
        for name, value in fields[typ].items():
            if typ == "styleable":
                lines += styleable(name, value, children[name], app.get("attr", {}))
            else:  # 0 for a resource aapt dropped (e.g. one only in a -v30+ folder)
                lines.append(f"    public static final int {name} = 0x{app.get(typ, {}).get(name, 0):08x};")
        lines.append("  }")
    lines.append("}")
    return "\n".join(lines) + "\n"


def styleable(name, lib_ids, kids, attrs):
    """The array sorted by attribute id (as aapt writes it) and one index field per attribute. Framework
    attributes keep the library's id, even those aapt 10 does not know (android:lStar)."""
    if len(kids) != len(lib_ids):
        sys.exit(f"aapt.py: styleable {name}: {len(kids)} attributes for {len(lib_ids)} ids")
    ids = {}
    for kid, index in kids:
        ids[kid] = lib_ids[index] if kid.startswith("android_") else attrs.get(kid, 0)
    order = sorted(ids, key=lambda k: (ids[k] == 0, ids[k]))
    out = [f"    public static final int[] {name} = {{ " + ", ".join(f"0x{ids[k]:08x}" for k in order) + " };"]
    out += [f"    public static final int {name}_{k} = {i};" for i, k in enumerate(order)]
    return out


# --- main ----------------------------------------------------------------------------------------------------------
for d in (res_copies, gen, r_app, r_lib):
    shutil.rmtree(d, ignore_errors=True)
    os.makedirs(d)

res_args, libs = [], []
for name in sorted(os.listdir(unpacked)):
    aar = os.path.join(unpacked, name)
    if os.path.isdir(os.path.join(aar, "res")) and os.listdir(os.path.join(aar, "res")):
        copy_res(os.path.join(aar, "res"), os.path.join(res_copies, name))
        res_args += ["-S", os.path.join(res_copies, name)]
    rtxt = os.path.join(aar, "R.txt")
    if os.path.isfile(rtxt) and os.path.getsize(rtxt) > 0:
        libs.append((package_of(os.path.join(aar, "AndroidManifest.xml")), rtxt))

app_pkg = package_of(manifest)
cmd = ["aapt", "package", "-f", "-m", "--auto-add-overlay", "--no-version-vectors",
       "-M", manifest, "-I", FRAMEWORK, "-S", os.path.join(base, "src/main/res"), *res_args,
       "-J", gen, "-F", ap]
r = subprocess.run(cmd, capture_output=True, text=True)
if r.returncode != 0:
    sys.stderr.write(r.stdout + r.stderr)
    sys.exit("aapt.py: aapt package failed")

app_r = os.path.join(gen, *app_pkg.split("."), "R.java")
app = parse_r(app_r)

dst = os.path.join(r_app, *app_pkg.split("."))
os.makedirs(dst)
shutil.copy(app_r, dst)
for pkg, rtxt in libs:
    dst = os.path.join(r_lib, *pkg.split("."))
    os.makedirs(dst, exist_ok=True)
    with open(os.path.join(dst, "R.java"), "w", encoding="utf-8") as out:
        out.write(library_r(pkg, rtxt, app))
