#!/usr/bin/env python3
"""Lists the source files that compile together today: compiles every file (or those under the given
folders of src/main/java), drops the files that the compiler reports errors in, and compiles the rest
again, until no error is left. Prints the files that compile (relative to src/main/java), as build/sources.txt takes them: one a line,
or FOLDER/** where every file below a folder compiles;
the dropped ones, with their first error, go to target/not-compiling.txt.
Usage, from the project's root: build/compiling.py [FOLDER ...] > list"""
import os, re, subprocess, sys

root = 'src/main/java'
folders = sys.argv[1:] or ['']
files = sorted(os.path.relpath(os.path.join(d, f), root)
               for top in folders for d, _, fs in os.walk(os.path.join(root, top))
               for f in fs if f.endswith(('.kt', '.java')))
ERR = re.compile(r'^\[ERROR\] (?:file://)?\S*?/target/listed/(\S+?\.(?:kt|java))[:\[]\S*\s*(.*)$')
dropped = {}
os.makedirs('target', exist_ok=True)
while True:
    with open('target/try-list.txt', 'w') as f:
        f.write('\n'.join(files) + '\n')
    run = subprocess.run(['mvn', '-o', '-q', 'compile', '-Dsources=' + os.path.abspath('target/try-list.txt')],
                         capture_output=True, text=True)
    bad = {}
    for line in run.stdout.splitlines():
        m = ERR.match(re.sub(r'\x1b\[[0-9;]*m', '', line))
        if m and m.group(1) in files:
            bad.setdefault(m.group(1), m.group(2))
    print(f'{len(files)} files, {len(bad)} with errors', file=sys.stderr)
    if not bad:
        if run.returncode != 0:
            sys.stderr.write(run.stdout[-3000:])
            sys.exit(1)
        break
    dropped.update(bad)
    files = [f for f in files if f not in bad]
with open('target/not-compiling.txt', 'w') as f:
    for k in sorted(dropped):
        f.write(f'{k}\t{dropped[k]}\n')
ok = set(files)
every = {}
for f in [os.path.relpath(os.path.join(d, f), root) for d, _, fs in os.walk(root) for f in fs
          if f.endswith(('.kt', '.java'))]:
    d = os.path.dirname(f)
    while d:
        every[d] = every.get(d, True) and f in ok
        d = os.path.dirname(d)
out = set()
for f in files:
    top, d = f, os.path.dirname(f)
    while d and every.get(d):
        top, d = d + '/**', os.path.dirname(d)
    out.add(top)
print('\n'.join(sorted(out)))
