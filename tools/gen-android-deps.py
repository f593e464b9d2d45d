#!/usr/bin/env python3
"""Flatten an Android (AAR + JAR) dependency graph into explicit Maven dependencies.

Why: AndroidX/Kotlin-multiplatform POMs are written for Gradle.  Under Maven they
  * name AAR modules without <type>aar</type> (coil, accompanist, ...),
  * pin siblings with exact ranges like [1.12.1] that the registry may not serve,
  * put most deps in runtime scope, and
  * rely on Gradle's "highest version wins" (Maven takes the nearest one).
So this script walks the POMs itself with Gradle-like rules (highest version wins,
dependencyManagement entries of visited POMs act as Gradle constraints, KMP root
modules are replaced by their -android / -jvm module) and writes every selected
module as a direct <dependency> with the right <type> and an exclusion of *:*.

POMs are fetched with Maven itself (one `mvn dependency:resolve` per BFS round on a
throw-away pom), so only the ordinary client talks to the registry.

Usage: tools/gen-android-deps.py android-deps.txt pom.xml
  android-deps.txt: lines "compile G:A:V", "test G:A:V" or "exclude G:A" (# comments allowed)
  The block between <!-- BEGIN generated-android-deps --> and
  <!-- END generated-android-deps --> in pom.xml is replaced.
"""
import os, re, subprocess, sys, xml.etree.ElementTree as ET

M2 = os.path.expanduser(os.environ.get('M2_REPO', '~/.m2/repository'))
WORK = os.path.join(os.path.dirname(os.path.abspath(sys.argv[2] if len(sys.argv) > 2 else '.')), 'target', 'depgen')
NS = '{http://maven.apache.org/POM/4.0.0}'


def vkey(v):
    parts = re.split(r'[.\-]', v)
    out = []
    for p in parts:
        if p.isdigit():
            out.append((2, int(p), ''))
        else:
            q = p.lower()
            rank = {'alpha': -5, 'a': -5, 'beta': -4, 'b': -4, 'milestone': -3, 'm': -3,
                    'rc': -2, 'cr': -2, 'snapshot': -1, '': 0, 'ga': 0, 'final': 0, 'release': 0}
            m = re.match(r'([a-z]+)(\d*)', q)
            if m and m.group(1) in rank:
                out.append((1, rank[m.group(1)], m.group(2).zfill(6)))
            else:
                out.append((1, 1, q))
    # trailing release marker so 1.0 > 1.0-rc01
    out.append((1, 0, ''))
    return out


def vmax(a, b):
    if a is None:
        return b
    if b is None:
        return a
    return a if vkey(a) >= vkey(b) else b


def art_path(g, a, v, ext):
    return os.path.join(M2, g.replace('.', '/'), a, v, f'{a}-{v}.{ext}')


def pom_path(g, a, v):
    return art_path(g, a, v, 'pom')


def fetch(gavs, ext='pom'):
    """Download POMs (with their parents) or Gradle .module files with Maven itself."""
    missing = [x for x in gavs if not os.path.exists(art_path(*x, ext))]
    if not missing:
        return
    os.makedirs(WORK, exist_ok=True)
    deps = ''.join(
        f'<dependency><groupId>{g}</groupId><artifactId>{a}</artifactId><version>{v}</version>'
        f'<type>{ext}</type><exclusions><exclusion><groupId>*</groupId><artifactId>*</artifactId>'
        f'</exclusion></exclusions></dependency>' for g, a, v in missing)
    with open(os.path.join(WORK, 'pom.xml'), 'w') as f:
        f.write('<project xmlns="http://maven.apache.org/POM/4.0.0"><modelVersion>4.0.0</modelVersion>'
                '<groupId>depgen</groupId><artifactId>depgen</artifactId><version>1</version>'
                '<packaging>pom</packaging><dependencies>' + deps + '</dependencies></project>')
    r = subprocess.run(['mvn', '-q', '-B', '-f', os.path.join(WORK, 'pom.xml'), 'dependency:resolve'],
                       capture_output=True, text=True)
    if r.returncode != 0:
        # one at a time, so that one missing file does not hide the others
        for g, a, v in missing:
            if not os.path.exists(art_path(g, a, v, ext)):
                subprocess.run(['mvn', '-q', '-B', 'dependency:get', '-Dtransitive=false',
                                f'-Dartifact={g}:{a}:{v}:{ext}'], capture_output=True, text=True)


def text(el, tag):
    x = el.find(NS + tag)
    return x.text.strip() if x is not None and x.text else None


_pcache = {}


def load(g, a, v):
    """Return dict(packaging, props, deps[], mgmt[]) with parent properties merged."""
    key = (g, a, v)
    if key in _pcache:
        return _pcache[key]
    p = pom_path(g, a, v)
    if not os.path.exists(p):
        fetch([key])
    if not os.path.exists(p):
        _pcache[key] = None
        return None
    root = ET.parse(p).getroot()
    props = {}
    parent = root.find(NS + 'parent')
    pinfo = None
    if parent is not None:
        pg, pa, pv = text(parent, 'groupId'), text(parent, 'artifactId'), text(parent, 'version')
        pinfo = load(pg, pa, pv)
        if pinfo:
            props.update(pinfo['props'])
    props['project.version'] = props['pom.version'] = v
    props['project.groupId'] = props['pom.groupId'] = g
    pe = root.find(NS + 'properties')
    if pe is not None:
        for c in pe:
            props[c.tag.replace(NS, '')] = (c.text or '').strip()

    def sub(s):
        if s is None:
            return None
        for _ in range(5):
            s2 = re.sub(r'\$\{([^}]+)\}', lambda m: props.get(m.group(1), m.group(0)), s)
            if s2 == s:
                break
            s = s2
        return s

    def deps_of(container):
        out = []
        if container is None:
            return out
        for d in container.findall(NS + 'dependency'):
            out.append(dict(g=sub(text(d, 'groupId')), a=sub(text(d, 'artifactId')),
                            v=sub(text(d, 'version')), scope=text(d, 'scope') or 'compile',
                            type=text(d, 'type') or 'jar', optional=(text(d, 'optional') == 'true')))
        return out

    dm = root.find(NS + 'dependencyManagement')
    mgmt = deps_of(dm.find(NS + 'dependencies')) if dm is not None else []
    if pinfo:
        mgmt = pinfo['mgmt'] + mgmt
    info = dict(packaging=text(root, 'packaging') or 'jar', props=props,
                deps=deps_of(root.find(NS + 'dependencies')), mgmt=mgmt)
    _pcache[key] = info
    return info


def clean_version(v):
    if v is None:
        return None
    v = v.strip()
    m = re.fullmatch(r'\[([^,\]]+)\]', v)
    if m:
        return m.group(1)
    m = re.fullmatch(r'[\[(]([^,]*),([^\])]*)[\])]', v)
    if m:  # a real range: take its lower (or upper) bound; highest-wins usually overrides it
        return m.group(1) or m.group(2)
    return v


def gradle_published(g, a, v):
    p = pom_path(g, a, v)
    return os.path.exists(p) and 'published-with-gradle-metadata' in open(p, errors='replace').read()


def pick_variant(variants):
    best, best_score = None, -1
    for var in variants:
        at = var.get('attributes', {})
        if at.get('org.gradle.category', 'library') != 'library':
            continue
        if at.get('org.gradle.usage') not in ('java-runtime', 'kotlin-runtime'):
            continue
        plat = at.get('org.jetbrains.kotlin.platform.type')
        env = at.get('org.gradle.jvm.environment')
        if plat in ('js', 'wasm', 'native', 'common') or env == 'non-jvm':
            continue
        score = 3 if (plat == 'androidJvm' or env == 'android') else 2 if plat == 'jvm' else 1
        if 'release' in var['name'].lower() or at.get('com.android.build.api.attributes.BuildTypeAttr') == 'release':
            score += 0.5
        if score > best_score:
            best, best_score = var, score
    return best


_ncache = {}


def node(g, a, v):
    """Android-runtime view of one module: redirect, deps, constraints, file extension."""
    key = (g, a, v)
    if key in _ncache:
        return _ncache[key]
    res = None
    mpath = art_path(g, a, v, 'module')
    if gradle_published(g, a, v) and not os.path.exists(mpath):
        fetch([key], 'module')
    if os.path.exists(mpath):
        import json
        d = json.load(open(mpath))
        var = pick_variant(d.get('variants', []))
        if var is not None:
            res = dict(redirect=None, deps=[], constraints=[], ext=None, src='module')
            if 'available-at' in var:
                at = var['available-at']
                res['redirect'] = (at['group'], at['module'], at['version'])
            for dep in var.get('dependencies', []):
                if dep.get('attributes', {}).get('org.gradle.category') in ('platform', 'enforced-platform'):
                    continue
                ver = dep.get('version', {})
                dv = ver.get('strictly') or ver.get('requires') or ver.get('prefer')
                if dv:
                    res['deps'].append((dep['group'], dep['module'], clean_version(dv)))
            for c in var.get('dependencyConstraints', []):
                ver = c.get('version', {})
                cv = ver.get('strictly') or ver.get('requires') or ver.get('prefer')
                if cv:
                    res['constraints'].append((c['group'], c['module'], clean_version(cv)))
            for f in var.get('files', []):
                for ext in ('aar', 'jar'):
                    if f.get('url', f.get('name', '')).endswith('.' + ext):
                        res['ext'] = res['ext'] or ext
    if res is None:
        info = load(g, a, v)
        if info is None:
            _ncache[key] = None
            return None
        res = dict(redirect=None, deps=[], constraints=[], src='pom',
                   ext=None if info['packaging'] == 'pom' else ('aar' if info['packaging'] == 'aar' else 'jar'))
        for c in info['mgmt']:
            if c['scope'] != 'import' and c['v']:
                res['constraints'].append((c['g'], c['a'], clean_version(c['v'])))
        for dd in info['deps']:
            if dd['optional'] or dd['scope'] not in ('compile', 'runtime'):
                continue
            dv = clean_version(dd['v'])
            if not dv:
                dv = next((clean_version(c['v']) for c in info['mgmt']
                           if (c['g'], c['a']) == (dd['g'], dd['a']) and c['v']), None)
            if dv:
                res['deps'].append((dd['g'], dd['a'], dv))
            else:
                print(f'WARN: {g}:{a}:{v} -> {dd["g"]}:{dd["a"]} has no version', file=sys.stderr)
    _ncache[key] = res
    return res


def main():
    roots_file, pom_file = sys.argv[1], sys.argv[2]
    roots, excluded = [], set()
    for line in open(roots_file):
        line = line.split('#')[0].strip()
        if not line:
            continue
        scope, gav = line.split()
        if scope == 'exclude':
            excluded.add(tuple(gav.split(':')))
            continue
        g, a, v = gav.split(':')
        roots.append((scope, g, a, v))

    def resolve(root_list):
        sel = {}           # (g,a) -> highest version asked for
        constraints = {}   # (g,a) -> highest version from constraints of visited modules
        for _, g, a, v in root_list:
            sel[(g, a)] = vmax(sel.get((g, a)), v)
        pinned = {(g, a) for _, g, a, _ in root_list}
        done = set()
        while True:
            todo = [(g, a, v) for (g, a), v in sel.items() if (g, a, v) not in done]
            if not todo:
                break
            fetch(todo, 'pom')
            fetch([x for x in todo if gradle_published(*x)], 'module')
            for g, a, v in todo:
                done.add((g, a, v))
                n = node(g, a, v)
                if n is None:
                    print(f'WARN: no POM for {g}:{a}:{v} (not served?)', file=sys.stderr)
                    continue
                for cg, ca, cv in n['constraints']:
                    constraints[(cg, ca)] = vmax(constraints.get((cg, ca)), cv)
                targets = list(n['deps']) + ([n['redirect']] if n['redirect'] else [])
                for dg, da, dv in targets:
                    if (dg, da) in excluded:
                        continue
                    sel[(dg, da)] = vmax(sel.get((dg, da)), dv)
            for ga, cv in constraints.items():   # Gradle-like alignment of modules in the graph (roots stay as given)
                if ga in sel and ga not in pinned and vmax(sel[ga], cv) != sel[ga]:
                    sel[ga] = cv
        return sel

    main_sel = resolve([r for r in roots if r[0] == 'compile'])
    all_sel = resolve(roots)
    entries = []
    for (g, a), v in sorted(all_sel.items()):
        n = node(g, a, v)
        if n is None:
            print(f'WARN: dropping unresolvable {g}:{a}:{v}', file=sys.stderr)
            continue
        if n['redirect'] or not n['ext']:
            continue  # KMP root / BOM: nothing to put on a class path
        scope = 'compile' if (g, a) in main_sel else 'test'
        entries.append((g, a, v, n['ext'], scope))

    lines = []
    for g, a, v, typ, scope in entries:
        s = '' if scope == 'compile' else '<scope>test</scope>'
        t = '' if typ == 'jar' else '<type>aar</type>'
        lines.append(f'    <dependency><groupId>{g}</groupId><artifactId>{a}</artifactId><version>{v}</version>{t}{s}'
                     f'<exclusions><exclusion><groupId>*</groupId><artifactId>*</artifactId></exclusion></exclusions></dependency>')
    block = '\n'.join(lines)
    pom = open(pom_file).read()
    pat = r'(<!-- BEGIN generated-android-deps[^>]*-->\n).*?(\s*<!-- END generated-android-deps -->)'
    if not re.search(pat, pom, flags=re.S):
        sys.exit('markers not found in ' + pom_file)
    new = re.sub(pat, lambda m: m.group(1) + block + '\n    <!-- END generated-android-deps -->', pom, flags=re.S)
    open(pom_file, 'w').write(new)
    n_aar = sum(1 for e in entries if e[3] == 'aar')
    print(f'{len(entries)} modules ({n_aar} aar, {len(entries) - n_aar} jar; '
          f'{sum(1 for e in entries if e[4] == "test")} test-only) written to {pom_file}')
    for g, a, v, typ, scope in entries:
        print(f'  {scope:7} {typ} {g}:{a}:{v}')


if __name__ == '__main__':
    main()
