#!/usr/bin/env python3
"""Lists the source files that compile together today: compiles every file (or those under the given
folders of src/main/java, together with those that build/sources.txt names), drops the files that the
compiler reports errors in, and compiles the rest again, until no error is left. Prints the files that
compile (relative to src/main/java) as build/sources.txt takes them: one a line, or FOLDER/** where every
file below a folder compiles. The dropped ones, with their first error, go to target/not-compiling.txt,
and the whole compiler output of the first round to target/first-round.log.
Usage, from the project's root: build/compiling.py [FOLDER ...] > list
BUILD_DIR=DIR in the environment builds in DIR instead of target/ (for several builds at once)."""
import os, re, subprocess, sys

root = 'src/main/java'
folders = sys.argv[1:] or ['']
every_file = sorted(os.path.relpath(os.path.join(d, f), root) for d, _, fs in os.walk(root)
                    for f in fs if f.endswith(('.kt', '.java')))
listed = [l.strip() for l in open('build/sources.txt') if l.strip()] if sys.argv[1:] else []
def wanted(f):
    return (any(not top or f == top or f.startswith(top.rstrip('/') + '/') for top in folders)
            or any(f == p or (p.endswith('/**') and f.startswith(p[:-2])) for p in listed))
files = [f for f in every_file if wanted(f)]
build = os.path.abspath(os.environ.get('BUILD_DIR', 'target'))
ERR = re.compile(r'^\[ERROR\] (?:file://)?\S*?/listed/(\S+?\.(?:kt|java))[:\[]\S*\s*(.*)$')
dropped = {}
os.makedirs(build, exist_ok=True)
while True:
    with open(os.path.join(build, 'try-list.txt'), 'w') as f:
        f.write('\n'.join(files) + '\n')
    run = subprocess.run(['mvn', '-o', '-q', 'compile', '-Dbuild.dir=' + build,
                          '-Dsource.list=' + os.path.join(build, 'try-list.txt')],
                         capture_output=True, text=True)
    if not dropped:
        open(os.path.join(build, 'first-round.log'), 'w').write(run.stdout)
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
with open(os.path.join(build, 'not-compiling.txt'), 'w') as f:
    for k in sorted(dropped):
        f.write(f'{k}\t{dropped[k]}\n')
ok = set(files)
every = {}
for f in every_file:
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
