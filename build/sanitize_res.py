#!/usr/bin/env python3
"""Drops, from a library's copied res/ folder, what Android 10's framework-res.apk can't link: folders for
API levels above 29 (values-v31 ...), and what names a framework attribute that it does not hold (for
example android:lStar): such attributes in XML files, and such <item> and <attr> entries in values files;
and <macro> resources, which it doesn't know, are written out where they are used.
Usage: sanitize_res.py FW_ATTRS_TXT RES_DIR"""
import os, re, shutil, sys

known = set(open(sys.argv[1]).read().split())
ATTR = re.compile(r'\s+android:([A-Za-z0-9_]+)\s*=\s*"[^"]*"')
ITEM = re.compile(r'<item\s+name="android:([A-Za-z0-9_]+)"[^>]*?(?:/>|>.*?</item>)', re.S)
DECL = re.compile(r'<attr\s+name="android:([A-Za-z0-9_]+)"[^>]*?(?:/>|>.*?</attr>)', re.S)

def drop(pattern, text):
    return pattern.sub(lambda m: m.group(0) if m.group(1) in known else '', text)

for d in os.listdir(sys.argv[2]):
    m = re.search(r'-v(\d+)$', d)
    if m and int(m.group(1)) > 29:
        shutil.rmtree(os.path.join(sys.argv[2], d))

MACRO = re.compile(r'<macro\s+name="([^"]+)"\s*>(.*?)</macro>', re.S)
macros = {}
for d, _, fs in os.walk(sys.argv[2]):
    for f in fs:
        if f.endswith('.xml'):
            macros.update(MACRO.findall(open(os.path.join(d, f), encoding='utf-8').read()))

def expand(text):
    text = MACRO.sub('', text)
    for _ in range(5):
        text = re.sub(r'@macro/([A-Za-z0-9_.]+)', lambda m: macros.get(m.group(1), m.group(0)).strip(), text)
    return text

for d, _, fs in os.walk(sys.argv[2]):
    for f in fs:
        if not f.endswith('.xml'):
            continue
        p = os.path.join(d, f)
        s = open(p, encoding='utf-8').read()
        t = expand(drop(DECL, drop(ITEM, drop(ATTR, s))))
        if t != s:
            open(p, 'w', encoding='utf-8').write(t)
