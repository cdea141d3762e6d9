#!/usr/bin/env python3
"""Writes the R classes that the libraries and the project's other modules read, with the ids of the one
linked resource table (aapt2's R.txt for the app).
Usage: rclasses.py TARGET
- each AAR under TARGET/aars with an R.txt: R.java in its manifest's package, with the symbols it lists;
- each other package X whose R the listed sources import (import X.R) or name in full (X.R.type.name):
  R.java with the symbols that those files name (R.type.name)."""
import os, re, sys

target = sys.argv[1]
table = {}
for line in open(os.path.join(target, 'res', 'R.txt')):
    kind, typ, name, value = line.rstrip('\n').split(' ', 3)
    table[(typ, name)] = (kind, value)

def lookup(typ, name):
    """The symbol's entry; a styleable index of a framework attribute that Android 10 lacks (dropped by
    sanitize_res.py, e.g. ColorStateListItem_android_lStar) reads the library's own attribute of that name."""
    if (typ, name) in table:
        return table[(typ, name)]
    if typ == 'styleable' and '_android_' in name:
        return table.get((typ, name.replace('_android_', '_', 1)))
    return None

def write(pkg, symbols):
    by_type = {}
    for typ, name in sorted(symbols):
        if lookup(typ, name):
            by_type.setdefault(typ, []).append(name)
    out = [f'package {pkg};', '', 'public final class R {']
    for typ, names in sorted(by_type.items()):
        out.append(f'  public static final class {typ} {{')
        for n in names:
            kind, value = lookup(typ, n)
            if kind == 'int[]':
                out.append(f'    public static final int[] {n} = {value};')
            else:
                out.append(f'    public static final int {n} = {value};')
        out.append('  }')
    out.append('}')
    d = os.path.join(target, 'generated-sources', 'r', *pkg.split('.'))
    os.makedirs(d, exist_ok=True)
    open(os.path.join(d, 'R.java'), 'w').write('\n'.join(out) + '\n')

done = {'com.dorrenia.wish'}
for aar in sorted(os.listdir(os.path.join(target, 'aars'))):
    base = os.path.join(target, 'aars', aar)
    rtxt, manifest = os.path.join(base, 'R.txt'), os.path.join(base, 'AndroidManifest.xml')
    if not (os.path.exists(rtxt) and os.path.exists(manifest)):
        continue
    m = re.search(r'package="([^"]+)"', open(manifest).read())
    if not m or m.group(1) in done:
        continue
    symbols = set()
    for line in open(rtxt):
        parts = line.split(' ')
        if len(parts) >= 3:
            symbols.add((parts[1], parts[2]))
    write(m.group(1), symbols)
    done.add(m.group(1))

modules = {}
IMPORT = re.compile(r'^import\s+([\w.]+)\.R\s*;?\s*$', re.M)
QUALIFIED = re.compile(r'\b([a-z]\w*(?:\.[a-z]\w*)+)\.R\.(\w+)\.(\w+)')
for d, _, fs in os.walk(os.path.join(target, 'listed')):
    for f in fs:
        if f.endswith(('.kt', '.java')):
            s = open(os.path.join(d, f), encoding='utf-8', errors='replace').read()
            for pkg in IMPORT.findall(s):
                if pkg not in done:
                    modules.setdefault(pkg, set()).update(re.findall(r'\bR\.(\w+)\.(\w+)', s))
            for pkg, typ, name in QUALIFIED.findall(s):
                if pkg not in done:
                    modules.setdefault(pkg, set()).add((typ, name))
for pkg, symbols in modules.items():
    write(pkg, symbols)
