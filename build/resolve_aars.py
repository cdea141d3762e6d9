#!/usr/bin/env python3
# Resolves the transitive closure of Android (AAR) libraries from Maven Central's POMs, the way Gradle would
# (highest version wins, KMP roots mapped to their -android/-jvm variant), and prints <dependency> entries
# with explicit type and *:* exclusions, for pom.xml's list of Android libraries. The jars that pom.xml asks
# for by themselves (Kotlin, kotlinx, RxJava, okio) are left out.
# Usage: build/resolve_aars.py $(cat build/aar-roots.txt) > entries.xml
# (pom.xml then drops androidx.paging:paging-common-desktop and androidx.lifecycle:lifecycle-livedata-ktx,
# whose classes stand in paging-common-android and lifecycle-livedata.)
import os, re, sys, urllib.request, xml.etree.ElementTree as ET, functools
REPO='https://repo.maven.apache.org/maven2'
M2=os.path.expanduser('~/.m2/repository')
NS='{http://maven.apache.org/POM/4.0.0}'

@functools.lru_cache(None)
def fetch(path):
    local=os.path.join(M2,path)
    if os.path.exists(local): return open(local,'rb').read()
    cache=os.path.join(os.path.dirname(os.path.abspath(__file__)),'..','target','pom-cache',path)
    if os.path.exists(cache): return open(cache,'rb').read() or None
    try:
        d=urllib.request.urlopen(REPO+'/'+path, timeout=30).read()
    except Exception:
        d=b''
    os.makedirs(os.path.dirname(cache),exist_ok=True); open(cache,'wb').write(d)
    return d or None

@functools.lru_cache(None)
def exists(path):
    if os.path.exists(os.path.join(M2,path)): return True
    try:
        req=urllib.request.Request(REPO+'/'+path, method='HEAD'); urllib.request.urlopen(req, timeout=30); return True
    except Exception: return False

def p(g,a,v,ext): return f"{g.replace('.','/')}/{a}/{v}/{a}-{v}.{ext}"

def vkey(v):
    parts=re.split(r'[.\-]',v); k=[]
    for x in parts:
        k.append((1,int(x),'') if x.isdigit() else (0,0,x))
    return k

def clean(v):
    if v is None: return None
    v=v.strip()
    m=re.match(r'^[\[(]([^,\])]*)',v)
    if m: v=m.group(1) or None
    return v

@functools.lru_cache(None)
def pom(g,a,v):
    d=fetch(p(g,a,v,'pom'))
    if d is None: return None
    root=ET.fromstring(d)
    props={}
    pr=root.find(NS+'properties')
    if pr is not None:
        for c in pr: props[c.tag.replace(NS,'')]=c.text or ''
    deps=[]
    ds=root.find(NS+'dependencies')
    if ds is not None:
        for dep in ds.findall(NS+'dependency'):
            f=lambda t:(dep.find(NS+t).text if dep.find(NS+t) is not None else None)
            scope=f('scope') or 'compile'; opt=f('optional')
            if scope in ('test','provided','system') or opt=='true': continue
            dv=f('version')
            if dv and '${' in dv:
                dv=re.sub(r'\$\{([^}]+)\}',lambda m: props.get(m.group(1), v if m.group(1) in('project.version','pom.version') else m.group(0)),dv)
            deps.append((f('groupId'),f('artifactId'),clean(dv)))
    return deps

def variant(g,a,v):
    for suf in ('-android','-jvm'):
        if not a.endswith(suf) and exists(p(g,a+suf,v,'pom')): return a+suf
    return a

chosen={}
def resolve(roots):
    queue=list(roots)
    while queue:
        g,a,v=queue.pop(0)
        if v is None: continue
        a=variant(g,a,v)
        key=(g,a)
        if key in chosen and vkey(chosen[key])>=vkey(v): continue
        if pom(g,a,v) is None:
            print(f'<!-- missing POM {g}:{a}:{v} -->',file=sys.stderr)
            if key not in chosen: chosen[key]=v
            continue
        chosen[key]=v
        for d in pom(g,a,v):
            if d[0] and d[1]: queue.append(d)

roots=[tuple(x.split(':')) for x in sys.argv[1:]]
resolve(roots)
skip=re.compile(r'(-lint|-bom)$')
own=re.compile(r'^(org\.jetbrains\.kotlin|org\.jetbrains\.kotlinx|io\.reactivex\.rxjava2:rxjava$|com\.squareup\.okio|org\.jetbrains:annotations)')
for (g,a),v in sorted(chosen.items()):
    if skip.search(a) or own.match(g+':'+a): continue
    if (g,a+'-android') in chosen or (g,a+'-jvm') in chosen: continue
    if exists(p(g,a,v,'aar')): t='aar'
    elif exists(p(g,a,v,'jar')): t='jar'
    else:
        print(f'<!-- no file {g}:{a}:{v} -->',file=sys.stderr); continue
    ty='' if t=='jar' else '<type>aar</type>'
    print(f'    <dependency><groupId>{g}</groupId><artifactId>{a}</artifactId><version>{v}</version>{ty}<exclusions><exclusion><groupId>*</groupId><artifactId>*</artifactId></exclusion></exclusions></dependency>')
